/*
 * Immutable video request made through Builder: newBuilder fixes the content id, the chained
 * setters fill in the listener and the display options, and build copies every builder field
 * through the private constructor. Options never set keep Java defaults, so each visibility flag
 * is false, the offset is 0 and the listener is null.
 */
package com.obraren.content.video;

/**
 * A request for a video place: its content id, how the provider's page shows, and who hears the answer.
 */
public final class VideoParams {

    private final String contentId;
    private final VideoListener listener;
    private final boolean bottomVisibility;
    private final boolean playVisibility;
    private final boolean titleVisibility;
    private final boolean closeVisibility;
    private final int detailAdBottomOffset;
    private final boolean detailCloseVisibility;

    /**
     * Copies field by field, so a built VideoParams does not follow later changes to its builder.
     */
    private VideoParams(Builder b) {
        contentId = b.contentId;
        listener = b.listener;
        bottomVisibility = b.bottomVisibility;
        playVisibility = b.playVisibility;
        titleVisibility = b.titleVisibility;
        closeVisibility = b.closeVisibility;
        detailAdBottomOffset = b.detailAdBottomOffset;
        detailCloseVisibility = b.detailCloseVisibility;
    }

    public static Builder newBuilder(String contentId) {
        return new Builder(contentId);
    }

    public String getContentId() {
        return contentId;
    }

    public VideoListener getListener() {
        return listener;
    }

    /**
     * Each setter returns this for chaining, and one builder may call build several times, each
     * call making a separate VideoParams from the current values.
     */
    public static final class Builder {
        private final String contentId;
        private VideoListener listener;
        private boolean bottomVisibility;
        private boolean playVisibility;
        private boolean titleVisibility;
        private boolean closeVisibility;
        private int detailAdBottomOffset;
        private boolean detailCloseVisibility;

        /**
         * Private, so every builder starts from newBuilder with a content id, which cannot be
         * changed afterwards.
         */
        private Builder(String contentId) {
            this.contentId = contentId;
        }

        public Builder listener(VideoListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder bottomVisibility(boolean visible) {
            bottomVisibility = visible;
            return this;
        }

        public Builder playVisibility(boolean visible) {
            playVisibility = visible;
            return this;
        }

        public Builder titleVisibility(boolean visible) {
            titleVisibility = visible;
            return this;
        }

        public Builder closeVisibility(boolean visible) {
            closeVisibility = visible;
            return this;
        }

        /**
         * Stored as given, with no range check, so negative values pass through unchanged.
         */
        public Builder detailAdBottomOffset(int offset) {
            detailAdBottomOffset = offset;
            return this;
        }

        public Builder detailCloseVisibility(boolean visible) {
            detailCloseVisibility = visible;
            return this;
        }

        public VideoParams build() {
            return new VideoParams(this);
        }
    }
}
