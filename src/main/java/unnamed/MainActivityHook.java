package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** Runs when the app's main screen is created: the SDK preloads the configured ad positions for it. */
public class MainActivityHook implements ActivityHandler {
    @Override
    public void handleActivity(Activity activity) {
        SceneAdSdk.preloadAd();
    }
}
