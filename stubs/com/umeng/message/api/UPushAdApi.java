// Stand-in for the Umeng push SDK's ad API (the served push SDK lacks it): ad types and the load callback that
// the Umeng union ads answer through.
package com.umeng.message.api;

public interface UPushAdApi {
    enum AdType {
        BANNER, LARGE_BANNER, FEED
    }

    interface AdLoadListener<T> {
        void onSuccess(AdType type, T ad);

        void onFailure(AdType type, String message);
    }
}
