/*
 * Launch handler that opens SceneAdSdk's main activity class and consumes the request, but only
 * when the JSON's type matches a fixed value and that class is configured.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;

import org.json.JSONObject;

/**
 * 回到主页面
 */
public class MainActivityJumpHandler extends AbstractLaunchHandler {
    @Override
    public boolean handleLaunch(Context context, String json) {
        try {
            String type = new JSONObject(json).optString(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecryptor.decrypt(""))
                    && SceneAdSdk.getParams() != null && SceneAdSdk.getParams().getMainActivityClass() != null) {
                Intent intent = new Intent(context, SceneAdSdk.getParams().getMainActivityClass());
                // NEW_TASK is needed because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.startActivitySafely(context, intent);
                return true;
            }
        } catch (Exception e) {
            // Any exception, such as malformed JSON, prints the trace and falls through to false,
            // leaving the request unhandled.
            e.printStackTrace();
        }
        return false;
    }
}
