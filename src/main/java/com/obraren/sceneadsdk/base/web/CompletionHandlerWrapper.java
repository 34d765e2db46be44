/*
 * Callback through which a result string is handed back to the web page caller.
 */
package com.obraren.sceneadsdk.base.web;

/**
 * 把结果交还给网页调用方
 */
public interface CompletionHandlerWrapper {

    void complete(String result);
}
