/*
 * Lazily created singleton that writes the given scene name to the debug log and then reports it
 * to Umeng's MobclickAgent as a page start; both public methods do exactly the same thing.
 */
package com.obraren.analysis;

import com.umeng.analytics.MobclickAgent;
import com.obraren.toolutil.log.Logger;

public class UmengPageTracker {

    private static UmengPageTracker instance;

    public static UmengPageTracker getInstance() {
        if (instance == null) {
            instance = new UmengPageTracker();
        }
        return instance;
    }

    /**
     * 类似于pv pv就是记录页面的点击量 和 其独立设备的打开次数
     */
    public void trackPageStart(String scene) {
        Logger.debug(this, scene);
        MobclickAgent.onPageStart(scene);
    }

    public void trackPageStartCompat(String scene) {
        Logger.debug(this, scene);
        MobclickAgent.onPageStart(scene);
    }
}
