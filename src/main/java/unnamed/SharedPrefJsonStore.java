/*
 * Persists one JSONObject as a string under a decrypted key, in a preference file with a decrypted
 * name, using the SDK app as context. getJson parses it back and putJson overwrites it.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedPrefJsonStore {

    private final SharePrefenceUtils prefs;

    public SharedPrefJsonStore() {
        prefs = new SharePrefenceUtils(SceneAdSdk.getApp(), StringDecryptor.decrypt(""));
    }

    public JSONObject getJson(){
        String jsonString = prefs.getString(StringDecryptor.decrypt(""));
        JSONObject json = null;
        // A missing or empty value gives a new empty object. Unparsable text is printed and null
        // is returned, so callers must handle null.
        if(TextUtils.isEmpty(jsonString)){
            json = new JSONObject();
        }else{
            try {
                json = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public void putJson(JSONObject json){
        // json must be non-null, and the whole stored value is replaced.
        String jsonString = json.toString();
        prefs.putString(StringDecryptor.decrypt(""), jsonString);
    }
}
