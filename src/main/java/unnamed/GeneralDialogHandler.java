/*
 * Handles a launch request given as a JSON string. When the request's type field matches one
 * expected value, it reads dialog settings from a nested object. It then asks the support service
 * to open a general dialog with those settings and a scene path.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import org.json.JSONObject;

/**
 * 通用弹框
 */
public class GeneralDialogHandler extends AbstractLaunchHandler {
    @Override
    public boolean handleLaunch(Context context, String jsonString) {
        try {
            JSONObject root = new JSONObject(jsonString);
            String type = root.optString(com.obraren.app.StringDecryptor.decrypt(""));
            // Continues only when the type is non-empty and equals the expected value. A missing
            // or different type falls through to return false.
            if (!(TextUtils.isEmpty(type) || !type.equals(com.obraren.app.StringDecryptor.decrypt("")))) {
                JSONObject extras = root.optJSONObject(com.obraren.app.StringDecryptor.decrypt(""));
                if (extras != null) {
                    int dialogType = extras.optInt(com.obraren.app.StringDecryptor.decrypt(""));
                    String dialogTitle = extras.optString(com.obraren.app.StringDecryptor.decrypt(""));
                    String adMixPosition = extras.optString(com.obraren.app.StringDecryptor.decrypt(""));
                    String adPos = extras.optString(com.obraren.app.StringDecryptor.decrypt(""));
                    // The mix position and the ad position together form the SceneAdPath that is
                    // handed to the dialog.
                    SceneAdPath scenePath = new SceneAdPath(adMixPosition, adPos);
                    ModuleService.getService(ISupportService.class).LaunchGeneralDialog(context, dialogType, dialogTitle, scenePath);
                    return true;
                }
            }
        } catch (Exception e) {
            // Malformed JSON, or a failure inside the service call, is only logged and reported as
            // not handled.
            e.printStackTrace();
        }

        return false;
    }
}
