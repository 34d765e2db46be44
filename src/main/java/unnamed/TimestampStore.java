/*
 * Caches a timestamp that is kept in shared preferences, and writes it through on every set.
 */
package unnamed;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

public class TimestampStore {

    private final SharePrefenceUtils prefs = new SharePrefenceUtils(SceneAdSdk.getApp(), StringDecryptor.decrypt(""));
    private long lastTime;

    public long getLastTime() {
        // The stored value is read again only when the cached time is more than 30 s in the past.
        // A lastTime of now minus 10 s is returned as it is, while the starting value of 0 always
        // triggers a read.
        if (System.currentTimeMillis() - lastTime > 30000L) {
            lastTime = prefs.getLong(StringDecryptor.decrypt(""));
        }

        return lastTime;
    }

    public void setLastTime(long time) {
        prefs.putLong(StringDecryptor.decrypt(""), time);
        lastTime = time;
    }

    public long getRefreshInterval() {
        return 1000 * 30;
    }




}
