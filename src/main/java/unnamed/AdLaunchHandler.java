/*
 * Parses a JSON launch payload and, when its type field equals one expected value, reads an id,
 * channel and key from a nested object and opens the ad through TuiaAdLauncher with a SceneAdPath
 * built from channel and key. It returns true once the type matches, and false when the type
 * differs or parsing throws.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.adcore.utils.common.TuiaAdLauncher;

import org.json.JSONObject;

public class AdLaunchHandler extends AbstractLaunchHandler {
    @Override
    public boolean handleLaunch(Context context, String content) {
        try {
            JSONObject json = new JSONObject(content);
            String type = json.optString(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecryptor.decrypt(""))) {
                JSONObject data = json.optJSONObject(StringDecryptor.decrypt(""));
                if (data != null) {
                    String id = data.optString(StringDecryptor.decrypt(""));
                    String channel = data.optString(StringDecryptor.decrypt(""));
                    String key = data.optString(StringDecryptor.decrypt(""));
                    if (!TextUtils.isEmpty(id)) {
                        TuiaAdLauncher.launch(context, id, 0, new SceneAdPath(channel, key));
                    }
                }
                // True is returned for a matching type even when the nested object is missing or
                // the id is empty, so the caller treats the content as handled although nothing
                // was launched.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
