/*
 * Holds one app offer's title, description, app id and offer type; setters fill it in, and toJson
 * writes only the app id and offer type into a new org.json object.
 */
package unnamed;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.web.appOffer.constant.AppOfferType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppOfferData {
    /**
     * 标题
     */
    private String title;
    /**
     * 描述语
     */
    private String description;
    /**
     * 应用id
     */
    private String appId;
    /**
     * 类型
     */
    private @AppOfferType
    String offerType = StringDecryptor.decrypt("");

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOfferType(@AppOfferType String offerType) {
        this.offerType = offerType;
    }

    /**
     * Title and description never reach the JSON. A JSONException is only logged, and the object
     * built so far is still returned, so the caller always gets a non-null result.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decrypt(""), appId);
            jsonObject.put(StringDecryptor.decrypt(""), offerType);
        } catch (JSONException e) {
            LogUtils.loge(StringDecryptor.decrypt(""), e);
        }
        return jsonObject;
    }

    public String getAppId() {
        return appId;
    }
}
