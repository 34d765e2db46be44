/*
 * Declares callbacks for load progress, loaded URLs, completion and received page titles.
 */
package com.obraren.sceneadsdk.adcore.web;

public interface WebViewCallback {

    void onProgressChanged(int newProgress);

    void onLoadUrl(String url);

    void onComplete();

    void onReceivedTitle(String title);

}
