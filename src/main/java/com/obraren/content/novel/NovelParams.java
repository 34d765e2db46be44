/*
 * Immutable novel request made through Builder: newBuilder fixes the content id, the listener is
 * optional and stays null unless set, and build copies both values into a new NovelParams.
 */
package com.obraren.content.novel;

/**
 * 小说内容请求参数
 */
public final class NovelParams {

    private final String contentId;
    private final NovelListener listener;

    private NovelParams(Builder b) {
        contentId = b.contentId;
        listener = b.listener;
    }

    public static Builder newBuilder(String contentId) {
        return new Builder(contentId);
    }

    public String getContentId() {
        return contentId;
    }

    public NovelListener getListener() {
        return listener;
    }

    public static final class Builder {
        private final String contentId;
        private NovelListener listener;

        private Builder(String contentId) {
            this.contentId = contentId;
        }

        public Builder listener(NovelListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call returns a new NovelParams with the builder's values at that moment, so a later
         * listener call on the builder does not change it.
         */
        public NovelParams build() {
            return new NovelParams(this);
        }
    }
}
