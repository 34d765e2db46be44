/*
 * Handles a JSON launch payload. When its scheme field matches one expected value, it builds an
 * Intent from the optional params object, opens the activity through
 * ISupportService.openSignFuliActivity and returns true. Any other payload returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchHelper;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import org.json.JSONObject;

public class SignFuliSchemeHandler extends AbstractLaunchHandler {

    @Override
    public boolean handleLaunch(Context context, String payload) {
        try {
            JSONObject jsonObject = new JSONObject(payload);
            String scheme = jsonObject.optString(StringDecryptor.decrypt(""));
            // An absent scheme field becomes an empty string via optString and is rejected here,
            // before the comparison.
            if (!TextUtils.isEmpty(scheme) && scheme.equals(StringDecryptor.decrypt(""))) {
                JSONObject params = jsonObject.optJSONObject(StringDecryptor.decrypt(""));
                String extra = null;
                SceneAdPath pathInfo = new SceneAdPath();
                // Without params, extra stays null and the SceneAdPath is sent with no entrance or
                // source set.
                if (params != null) {
                    String activityEntrance = params.optString(StringDecryptor.decrypt(""));
                    String activitySource = params.optString(StringDecryptor.decrypt(""));

                    pathInfo.setActivityEntrance(activityEntrance);
                    pathInfo.setActivitySource(activitySource);
                    extra = params.optString(StringDecryptor.decrypt(""));
                }
                Intent intent = new Intent();
                intent.putExtra(StringDecryptor.decrypt(""), extra);
                intent.putExtra(StringDecryptor.decrypt(""), pathInfo);
                LaunchHelper.putJsonExtra(intent, params);
                LaunchHelper.putExtras(intent, StringDecryptor.decrypt(""), null);
                ModuleService.getService(ISupportService.class).openSignFuliActivity(context, intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
