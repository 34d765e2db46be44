/*
 * Launch handler that checks whether the JSON command's type matches. If it does, it reads an int,
 * a long and a SceneAdPath from the data object and opens the JDD dialog through ISupportService
 * with the given context.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import org.json.JSONObject;

/**
 * 签到结果（金豆）弹窗
 */
public class SignResponseHandler extends AbstractLaunchHandler {
    @Override
    public boolean handleLaunch(Context context, String json) {
        try {
            JSONObject root = new JSONObject(json);
            String type = root.optString(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecryptor.decrypt(""))) {
                JSONObject data = root.optJSONObject(StringDecryptor.decrypt(""));
                if (data != null) {
                    SceneAdPath path = new SceneAdPath(data.optString(StringDecryptor.decrypt("")), data.optString(StringDecryptor.decrypt("")));
                    ModuleService.getService(ISupportService.class).openJddDialog(context,
                            data.optInt(StringDecryptor.decrypt("")), data.optLong(StringDecryptor.decrypt("")), path);
                }
                // A matching type counts as handled, whether or not a data object was present.
                return true;
            }
        } catch (Exception e) {
            // Any parse or dialog exception is printed and the method falls through to return
            // false.
            e.printStackTrace();
        }
        return false;
    }
}
