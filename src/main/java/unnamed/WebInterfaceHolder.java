/*
 * Process-wide singleton that passes one pending web callback and one pending named web-interface
 * class from a setter to a later taker. Each take returns the stored value and clears it, so a
 * second take gets null until something is set again. Setting twice before a take keeps only the
 * latest value.
 */
package unnamed;

import android.util.Pair;

import com.obraren.sceneadsdk.base.common.BaseWebInterface;

public class WebInterfaceHolder {
    private static volatile WebInterfaceHolder instance;
    private WebCallbackListener pendingCallback;
    private Pair<String, Class<? extends BaseWebInterface>> pendingWebInterface;

    public static WebInterfaceHolder getInstance() {
        if (instance == null) {
            // The instance field is volatile, so other threads see a fully built object after the
            // double check.
            synchronized (WebInterfaceHolder.class) {
                if (instance == null) {
                    instance = new WebInterfaceHolder();
                }
            }
        }
        return instance;
    }

    public void setCallback(WebCallbackListener callback) {
        this.pendingCallback = callback;
    }

    public void setWebInterface(String name, Class<? extends BaseWebInterface> type) {
        this.pendingWebInterface = new Pair<>(name, type);
    }

    public WebCallbackListener takeCallback() {
        WebCallbackListener result = pendingCallback;
        pendingCallback = null;
        return result;
    }

    public Pair<String, Class<? extends BaseWebInterface>> takeWebInterface() {
        Pair<String, Class<? extends BaseWebInterface>> result = pendingWebInterface;
        pendingWebInterface = null;
        return result;
    }
}
