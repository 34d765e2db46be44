/*
 * Gets the device OAID from an external device-id library and reports it through OaidCallback.
 * Calls must come in this order: init posts a 3-second timeout on the main thread, then
 * initialises and configures the library, then asks for the ID on a worker thread after 200 ms. A
 * result that arrives first cancels the timeout. A timeout that fires first reports error 500 and
 * clears the callback, so a later result is dropped. A valid ID goes to OnOAIDAvalid, and an empty
 * or rejected ID gives OnError(-1).
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import static com.obraren.app.StringDecryptor.decrypt;

public class OaidHelper {

    /**
     * The timeout handler and its task are shared between init and the library listener; the
     * listener sets both to null once it has cancelled the timeout.
     */
    private Handler timeoutHandler;
    private Runnable timeoutTask;

    private OaidCallback callback;

    public interface OaidCallback {
        void OnOAIDAvalid(@NonNull String oaid);

        void OnError(int errorCode);
    }

    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
    }

    private void onTimeout() {
        // Returns early once the callback has been cleared, so the timeout error is reported at
        // most once.
        if (callback == null) return;
        callback.OnError(500);
        LogUtils.loge(null, decrypt(""));
        // Clearing the callback here is what makes the listener's null checks drop any result that
        // comes after the timeout.
        callback = null;
    }


    /**
     * 初始化并获取OAID，3秒内未返回则回调超时错误
     */
    public void init(Context context, String appId) {
        timeoutHandler = new Handler(Looper.getMainLooper());
        // The task is kept in a field so the listener can remove this exact Runnable later.
        timeoutHandler.postDelayed(timeoutTask = () -> onTimeout(), 3000);

        Main.init(context, appId);
        Main.setConfig(decrypt(""), decrypt(""));
        // The ID request is delayed 200 ms after Main.init and runs on the global work thread
        // rather than the caller's thread.
        ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
            @Override
            public void run() {
                Main.getOpenAnmsID(context, new Listener() {
                    @Override
                    public void handler(String oaid) {
                        // Cancels the pending timeout first, so OnError(500) cannot follow a
                        // delivered result.
                        if (timeoutHandler != null) {
                            timeoutHandler.removeCallbacks(timeoutTask);
                            timeoutTask = null;
                            timeoutHandler = null;
                        }
                        // Only a non-empty ID that matches none of three rejected values counts as
                        // valid; anything else becomes OnError(-1).
                        if (!TextUtils.isEmpty(oaid) && !decrypt("").equals(oaid) && !decrypt("").equals(oaid) && !decrypt("").equals(oaid)) {
                            LogUtils.loge(null, decrypt("") + oaid);
                            if (callback != null) {
                                callback.OnOAIDAvalid(oaid);
                            }
                        } else {
                            LogUtils.loge(null, decrypt("") + oaid);
                            if (callback != null) {
                                callback.OnError(-1);
                            }
                        }
                    }
                });
            }
        },200);
    }
}
