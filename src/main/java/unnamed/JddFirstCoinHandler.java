/*
 * Parses a launch scheme string as JSON. When its type field equals a decrypted constant, it
 * builds a SceneAdPath from an optional nested data object and asks the user service to add the
 * first-coin reward. Any exception along the way is printed and swallowed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import org.json.JSONObject;

/**
 * 解析启动参数，触发首次领金币事件
 */
public class JddFirstCoinHandler extends AbstractLaunchHandler {

    @Override
    public boolean handleLaunch(Context context, String scheme) {
        try {
            // A scheme that is not valid JSON throws here and ends in the catch block with no
            // reward requested.
            JSONObject jsonObject = new JSONObject(scheme);
            String type = jsonObject.optString(com.obraren.app.StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(type) && type.equals(com.obraren.app.StringDecryptor.decrypt(""))) {
                JSONObject dataJson = jsonObject.optJSONObject(com.obraren.app.StringDecryptor.decrypt(""));
                SceneAdPath sceneAdPath = new SceneAdPath();
                // Without the nested object the path is still sent, with its entrance and source
                // left unset.
                if (dataJson != null) {
                    sceneAdPath.setActivityEntrance(dataJson.optString(com.obraren.app.StringDecryptor.decrypt(""), ""));
                    sceneAdPath.setActivitySource(dataJson.optString(com.obraren.app.StringDecryptor.decrypt(""), ""));
                }
                //首次领金币
                ModuleService.getService(IUserService.class).addJddFirstCoin(sceneAdPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false in every case, whether or not the reward was requested.
        return false;
    }


}
