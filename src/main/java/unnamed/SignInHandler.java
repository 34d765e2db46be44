/*
 * Launch handler that parses a JSON launch command. When the command's type field matches the
 * sign-in type, it builds a QzxSignInDialogBean and a SceneAdPath from the nested data object and
 * asks ISupportService to show the sign-in dialog.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import org.json.JSONObject;

/**
 * 签到弹窗
 */
public class SignInHandler extends AbstractLaunchHandler {
    @Override
    public boolean handleLaunch(Context context, String json) {
        try {
            JSONObject root = new JSONObject(json);
            String type = root.optString(StringDecryptor.decrypt(""));
            // Empty or non-matching types skip straight to returning false, which leaves the
            // command for other handlers.
            if (!TextUtils.isEmpty(type) && type.equals(StringDecryptor.decrypt(""))) {
                JSONObject data = root.optJSONObject(StringDecryptor.decrypt(""));
                if (data != null) {
                    QzxSignInDialogBean bean = JSON.parseObject(data.toString(), QzxSignInDialogBean.class);
                    SceneAdPath path = new SceneAdPath(data.optString(StringDecryptor.decrypt("")), data.optString(StringDecryptor.decrypt("")));
                    ModuleService.getService(ISupportService.class).showQzxSignInDialog(bean, path);
                }
                // Returns true whenever the type matches, even if the data object is missing and
                // no dialog is shown.
                return true;
            }
        } catch (Exception e) {
            // Malformed JSON, or an exception while parsing the bean or showing the dialog, is
            // printed and the command is reported as not handled.
            e.printStackTrace();
        }
        return false;
    }
}
