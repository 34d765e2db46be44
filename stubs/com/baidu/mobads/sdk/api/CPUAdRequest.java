/* Stand-in for the Baidu Mobads SDK's news feed request parameters. */
package com.baidu.mobads.sdk.api;

public class CPUAdRequest {

    private CPUAdRequest() {
    }

    public static class Builder {
        public Builder setCity(String city) {
            return this;
        }

        public Builder setLpDarkMode(boolean darkMode) {
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest();
        }
    }
}
