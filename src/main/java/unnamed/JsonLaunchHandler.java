/*
 * Parses sceneAdID as JSON. If one field equals a fixed value, it starts a fixed activity class
 * and returns true. It returns false when the value differs or is empty, and also when parsing
 * fails.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.utils.device.AppUtils;

import org.json.JSONObject;

public class JsonLaunchHandler extends AbstractLaunchHandler {

    @Override
    public boolean handleLaunch(Context context, String sceneAdID) {
        try {
            JSONObject json = new JSONObject(sceneAdID);
            String target = json.optString(com.obraren.app.StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(target) && target.equals(com.obraren.app.StringDecryptor.decrypt(""))) {
                Intent intent = new Intent();
                intent.setClassName(context, com.obraren.app.StringDecryptor.decrypt(""));
                // NEW_TASK lets the activity start from a Context that may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.startActivitySafely(context, intent);
                return true;
            }
        } catch (Exception exception) {
           exception.printStackTrace();
        }
        return false;
    }
}
