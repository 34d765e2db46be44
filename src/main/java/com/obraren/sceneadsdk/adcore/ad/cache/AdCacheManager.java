package com.obraren.sceneadsdk.adcore.ad.cache;

/** The app's cap on how long a loaded ad stays in the cache pool. */
public final class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    /** minutes; negative: no cap */
    private int maxAdCacheMinute = -1;

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public void setMaxAdCacheMinute(int maxAdCacheMinute) {
        this.maxAdCacheMinute = maxAdCacheMinute;
    }

    /** the configured expiry, no longer than the app's cap */
    public int capExpireMinute(int expireMinute) {
        return maxAdCacheMinute < 0 ? expireMinute : Math.min(expireMinute, maxAdCacheMinute);
    }
}
