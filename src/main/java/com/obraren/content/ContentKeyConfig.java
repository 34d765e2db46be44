/*
 * Holds the keys that the content modules get through ContentParams: an app key and a secret key
 * for Xiaoman, and a token for Juxiangwan. Instances are made only through Builder. build copies
 * the builder's fields into final fields, so changes to the builder after build do not reach a
 * config already made. A key never set stays null.
 */
package com.obraren.content;

/**
 * Keys of the content providers, handed to {@link ContentSdk#init} through {@link ContentParams}.
 */
public final class ContentKeyConfig {

    private final String xiaomanContentAppKey;
    private final String xiaomanContentSecretKey;
    private final String juxiangwanToken;

    /**
     * Copies the values at build time; the builder may be reused, and each build makes an
     * independent config.
     */
    private ContentKeyConfig(Builder builder) {
        xiaomanContentAppKey = builder.xiaomanAppKey;
        xiaomanContentSecretKey = builder.xiaomanSecretKey;
        juxiangwanToken = builder.juxiangwanToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getXiaomanContentAppKey() {
        return xiaomanContentAppKey;
    }

    public String getXiaomanContentSecretKey() {
        return xiaomanContentSecretKey;
    }

    public String getJuxiangwanToken() {
        return juxiangwanToken;
    }

    public static final class Builder {
        private String xiaomanAppKey;
        private String xiaomanSecretKey;
        private String juxiangwanToken;

        /**
         * The setter names say xiaomanScene, but they fill the same xiaomanContent keys that the
         * getters return.
         */
        public Builder xiaomanSceneAppKey(String appKey) {
            xiaomanAppKey = appKey;
            return this;
        }

        public Builder xiaomanSceneSecretKey(String secretKey) {
            xiaomanSecretKey = secretKey;
            return this;
        }

        public Builder juxiangwanToken(String token) {
            juxiangwanToken = token;
            return this;
        }

        /**
         * Does no checks: a missing key is simply null in the built config.
         */
        public ContentKeyConfig build() {
            return new ContentKeyConfig(this);
        }
    }
}
