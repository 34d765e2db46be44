/*
 * Lazily created singleton that answers channel and ad-readiness questions by handing them to
 * SceneAdSdk with the application context.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * 广告源配置：安装渠道、广告SDK是否已启动
 */
public class AdSourceConfig {
    private static AdSourceConfig instance;
    private final Context context;

    /**
     * Stores the application context, so the static instance does not keep an Activity alive.
     * Later getInstance calls ignore their context argument.
     */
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
