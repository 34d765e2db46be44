/*
 * Launch handler that consumes a JSON request only when its type field matches a fixed value,
 * logging the JSON and doing nothing else.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * 测试协议：收到即消费，只记录日志
 */
public class ExitTestHandler extends AbstractLaunchHandler {
    @Override
    public boolean handleLaunch(Context context, String json) {
        // Malformed JSON ends in the catch and yields false, so the request is reported as not
        // handled here.
        try {
            String type = new JSONObject(json).optString(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecryptor.decrypt(""))) {
                LogUtils.logi(null, StringDecryptor.decrypt("") + json);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
