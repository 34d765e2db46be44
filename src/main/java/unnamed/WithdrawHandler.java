/*
 * Handles a launch request whose extra is a JSON string. It reads one string field and, only when
 * that field equals an expected value, opens the withdraw screen through the support module
 * service and returns true. Any other input returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import org.json.JSONObject;

import static com.obraren.app.StringDecryptor.decrypt;

public class WithdrawHandler extends AbstractLaunchHandler {
    @Override
    public boolean handleLaunch(Context context, String jsonExt) {

        // A null or malformed jsonExt throws inside the try, so it is printed and the method
        // returns false instead of propagating.
        try {
            JSONObject jsonObject = new JSONObject(jsonExt);
            // optString gives an empty string when the key is absent, so the isEmpty check also
            // covers a missing field.
            String second = jsonObject.optString(decrypt(""));
            if (!TextUtils.isEmpty(second)) {
                if (second.equals(decrypt(""))) {
                    // The service is looked up through ModuleService on each call, and the
                    // supplied context is passed on for starting the screen.
                    ModuleService.getService(ISupportService.class).launchWithdrawActivity(context);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
