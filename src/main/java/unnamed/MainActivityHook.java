/*
 * Activity handler that ignores its activity and asks SceneAdSdk to preload ads.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** 主页创建时预加载广告 */
public class MainActivityHook implements ActivityHandler {
    @Override
    public void handleActivity(Activity activity) {
        SceneAdSdk.preloadAd();
    }
}
