/*
 * Parses a JSON launch parameter string and checks its type field against an expected value. On a
 * match, it reads one string from the nested data object and passes it to the support service's
 * new-user dialog, returning true. Otherwise it returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import org.json.JSONObject;

/**
 * 新用户弹窗处理
 */
public class NewUserDialogHandler extends AbstractLaunchHandler {
    @Override
    public boolean handleLaunch(Context context, String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String strType = jsonObject.optString(StringDecryptor.decrypt(""));
            // Both the key and the expected type come from decrypted strings. An absent type gives
            // an empty string, which isEmpty rejects before equals runs.
            if(!TextUtils.isEmpty(strType) && strType.equals(StringDecryptor.decrypt(""))){
                JSONObject data = jsonObject.optJSONObject(StringDecryptor.decrypt(""));
                // A missing data object falls through to the final return false, just like a type
                // mismatch.
                if (data != null){
                    String strData = data.optString(StringDecryptor.decrypt(""));
                    ISupportService supportService = ModuleService.getService(ISupportService.class);
                    supportService.showZjtxNewUserDialog(strData);
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // Malformed JSON, or any exception from the service lookup or dialog call, ends here
            // as not handled.
            return false;
        }
        return false;
    }
}
