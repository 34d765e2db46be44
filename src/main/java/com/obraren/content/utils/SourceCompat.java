package com.obraren.content.utils;

/** Starts the check of the ad source a content module depends on. */
public final class SourceCompat {

    private SourceCompat() {
    }

    public static ContentSourceInspector targetPlatform(String platform) {
        return new ContentSourceInspector(platform);
    }
}
