package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * The app's ad-source settings: the channel it was installed from, and whether ads can be asked for (the ad SDK
 * has started).
 */
public class AdSourceConfig {
    private static AdSourceConfig instance;
    private final Context context;

    private AdSourceConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdSourceConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AdSourceConfig(context);
        }
        return instance;
    }

    public String getChannelName() {
        return SceneAdSdk.getChannel(context);
    }

    public boolean isAdEnabled() {
        return SceneAdSdk.isSdkReady();
    }
}
