/*
 * Result callback of a video place: the loader on success, otherwise a message.
 */
package com.obraren.content.video;

public interface VideoListener {

    void onLoaded(VideoLoader loader);

    void onLoadedError(String msg);
}
