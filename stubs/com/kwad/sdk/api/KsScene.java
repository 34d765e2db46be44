// Stand-in for the Kuaishou ad SDK: the ad request (position id, count, width).
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {
    private final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extra) {
            return this;
        }

        /**
         * Ignored here: each stub load gives one ad, not this many.
         */
        public Builder adNum(int count) {
            return this;
        }

        public Builder width(int width) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
