/*
 * Carries the values that ContentSdk.init passes to each module's init: the provider keys and a
 * debug flag. Built only through Builder, which copies its fields into final ones at build.
 */
package com.obraren.content;

/**
 * What {@link ContentSdk#init} starts the content modules with.
 */
public final class ContentParams {

    private final ContentKeyConfig contentKeyConfig;
    private final boolean debug;

    /**
     * Snapshot of the builder at build time; later builder calls do not change it.
     */
    private ContentParams(Builder builder) {
        contentKeyConfig = builder.keyConfig;
        debug = builder.debug;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public ContentKeyConfig getContentKeyConfig() {
        return contentKeyConfig;
    }

    public boolean isDebug() {
        return debug;
    }

    public static final class Builder {
        private ContentKeyConfig keyConfig;
        /**
         * false unless debug(true) is called.
         */
        private boolean debug;

        /**
         * Left null when not called; the modules then see no keys.
         */
        public Builder keyConfig(ContentKeyConfig keyConfig) {
            this.keyConfig = keyConfig;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public ContentParams build() {
            return new ContentParams(this);
        }
    }
}
