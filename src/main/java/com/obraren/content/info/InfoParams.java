/*
 * Request for a news place, built through Builder with the channel fixed at newBuilder.
 * ContentSdk.load sends the channel as the content id and reports to the listener. InfoLoader
 * copies page size, timeout, city, dark mode and text size into each list fragment.
 */
package com.obraren.content.info;

/**
 * A request for a news place.
 */
public final class InfoParams {

    /**
     * Sent to the content server as the id to look up; the same class carries the per-list
     * channels only through the InfoLoader.
     */
    private final String channel;
    /**
     * Items per page for the provider; 0 unless set.
     */
    private final int pageSize;
    /**
     * Provider request timeout in milliseconds; 0 unless set.
     */
    private final int requestTimeout;
    private final String localCity;
    private final boolean darkMode;
    private final InfoTextSize textSize;
    /**
     * Called by ContentSdk.load(InfoParams) without a null check, so it must be set before
     * loading.
     */
    private final InfoListener listener;

    private InfoParams(Builder b) {
        channel = b.channel;
        pageSize = b.pageSize;
        requestTimeout = b.requestTimeout;
        localCity = b.localCity;
        darkMode = b.darkMode;
        textSize = b.textSize;
        listener = b.listener;
    }

    /**
     * The channel is the only value fixed at creation; every other field has a default.
     */
    public static Builder newBuilder(String channel) {
        return new Builder(channel);
    }

    public String getChannel() {
        return channel;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRequestTimeout() {
        return requestTimeout;
    }

    public String getLocalCity() {
        return localCity;
    }

    public boolean isDarkMode() {
        return darkMode;
    }

    public InfoTextSize getTextSize() {
        return textSize;
    }

    public InfoListener getListener() {
        return listener;
    }

    public static final class Builder {
        private final String channel;
        private int pageSize;
        private int requestTimeout;
        private String localCity;
        private boolean darkMode;
        /**
         * NORMAL, 16 sp, unless textSize is called.
         */
        private InfoTextSize textSize = InfoTextSize.NORMAL;
        private InfoListener listener;

        private Builder(String channel) {
            this.channel = channel;
        }

        public Builder pageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder requestTimeout(int millis) {
            requestTimeout = millis;
            return this;
        }

        public Builder localCity(String city) {
            localCity = city;
            return this;
        }

        public Builder darkMode(boolean darkMode) {
            this.darkMode = darkMode;
            return this;
        }

        public Builder textSize(InfoTextSize textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder listener(InfoListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Copies the builder's current values; later builder calls do not change the built params.
         */
        public InfoParams build() {
            return new InfoParams(this);
        }
    }
}
