/*
 * Turns a JSON launch payload into an activity start. handleLaunch parses the string and requires
 * a non-empty type equal to a decrypted constant, plus a nested info object. It copies many info
 * fields into Intent extras with explicit defaults, appends scene path parameters to the url, and
 * picks the target activity from the view type and activity name. It returns true only after
 * startActivity has been called. A non-matching type, a missing info object or any exception, such
 * as malformed JSON or an unresolvable activity, yields false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchHelper;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewStyle1Activity;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.IJPushService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.statistics.AdPathUrlBuilder;

import org.json.JSONObject;

/**
 * 应用内跳转
 */
public class WebJumpHandler extends AbstractLaunchHandler {
    @Override
    public boolean handleLaunch(Context context, String json) {
        try {
            JSONObject preLaunchInfo = new JSONObject(json);
            String pushType = preLaunchInfo.optString(StringDecryptor.decrypt(""));
            JSONObject infoObj = preLaunchInfo.optJSONObject(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(pushType) && pushType.equals(StringDecryptor.decrypt("")) && infoObj != null) {
                // optInt yields 0 for a missing or non-numeric key, and any value other than 1
                // takes the else branch below.
                int viewType = infoObj.optInt(StringDecryptor.decrypt(""));

                // When the payload omits a key, the default given to each optBoolean call decides
                // its value; here some default to true and others to false. optString yields an
                // empty string for a missing key.
                Intent intent = new Intent();
                intent.putExtra(StringDecryptor.decrypt(""), viewType);
                intent.putExtra(StringDecryptor.decrypt(""), infoObj.optString(StringDecryptor.decrypt("")));
                // This is kept in a local because it is stored raw, reused for the path url, and
                // passed to LaunchHelper.
                String url = infoObj.optString(StringDecryptor.decrypt(""));
                intent.putExtra(StringDecryptor.decrypt(""), url);

                intent.putExtra(StringDecryptor.decrypt(""), infoObj.optBoolean(StringDecryptor.decrypt(""), true));
                intent.putExtra(StringDecryptor.decrypt(""), infoObj.optBoolean(StringDecryptor.decrypt(""), false));
                intent.putExtra(StringDecryptor.decrypt(""), infoObj.optBoolean(StringDecryptor.decrypt(""), false));
                intent.putExtra(StringDecryptor.decrypt(""), infoObj.optString(StringDecryptor.decrypt("")));
                intent.putExtra(StringDecryptor.decrypt(""), infoObj.optBoolean(StringDecryptor.decrypt(""), false));

                intent.putExtra(StringDecryptor.decrypt(""), infoObj.optBoolean(StringDecryptor.decrypt(""), false));
                intent.putExtra(StringDecryptor.decrypt(""), infoObj.optBoolean(StringDecryptor.decrypt(""), false));
                intent.putExtra(StringDecryptor.decrypt(""), infoObj.optBoolean(StringDecryptor.decrypt(""), true));
                intent.putExtra(StringDecryptor.decrypt(""), infoObj.optString(StringDecryptor.decrypt("")));

                intent.putExtra(StringDecryptor.decrypt(""), infoObj.optBoolean(StringDecryptor.decrypt(""), false));
                intent.putExtra(StringDecryptor.decrypt(""), infoObj.optString(StringDecryptor.decrypt("")));
                intent.putExtra(StringDecryptor.decrypt(""), infoObj.optString(StringDecryptor.decrypt("")));
                intent.putExtra(StringDecryptor.decrypt(""), infoObj.optString(StringDecryptor.decrypt("")));
                intent.putExtra(StringDecryptor.decrypt(""), infoObj.optString(StringDecryptor.decrypt("")));
                intent.putExtra(StringDecryptor.decrypt(""), infoObj.optString(StringDecryptor.decrypt("")));
                intent.putExtra(StringDecryptor.decrypt(""), infoObj.optString(StringDecryptor.decrypt("")));
                intent.putExtra(StringDecryptor.decrypt(""), infoObj.optBoolean(StringDecryptor.decrypt(""), true));
                intent.putExtra(StringDecryptor.decrypt(""), infoObj.optBoolean(StringDecryptor.decrypt(""), true));

                // The scene id and name are stored as extras and also fed into SceneAdPath, so the
                // path url carries the same values.
                String sceneId = infoObj.optString(StringDecryptor.decrypt(""));
                String sceneName = infoObj.optString(StringDecryptor.decrypt(""));

                intent.putExtra(StringDecryptor.decrypt(""), sceneId);
                intent.putExtra(StringDecryptor.decrypt(""), sceneName);
                String pathUrl = AdPathUrlBuilder.appendAdPathParams(url, new SceneAdPath(sceneId, sceneName));
                intent.putExtra(StringDecryptor.decrypt(""), pathUrl);

                // Needed because the context may not be an Activity, and starting an activity from
                // a non-Activity context without this flag throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // optBoolean without a default yields false for a missing key.
                intent.putExtra(StringDecryptor.decrypt(""), infoObj.optBoolean(StringDecryptor.decrypt("")));
                LaunchHelper.putJsonExtra(intent, infoObj);
                LaunchHelper.putExtras(intent, StringDecryptor.decrypt(""), url);
                // viewType 1 opens the style-1 web activity and also sets two further boolean
                // extras to false.
                if (viewType == 1) {
                    intent.setClass(context, CommonWebViewStyle1Activity.class);
                    intent.putExtra(StringDecryptor.decrypt(""), false);
                    intent.putExtra(StringDecryptor.decrypt(""), false);
                } else {
                    String activityName = infoObj.optString(StringDecryptor.decrypt(""));
                    // When the activity name matches a decrypted constant, the target class comes
                    // from the IJPushService module's detail activity, and one more string from
                    // the info object is copied.
                    if (StringDecryptor.decrypt("").equals(activityName)) {
                        intent.putExtra(StringDecryptor.decrypt(""), infoObj.optString(StringDecryptor.decrypt("")));
                        intent.setClass(context, ModuleService.getService(IJPushService.class).getDetailActivity());
                    } else {
                        intent.setClass(context, CommonWebViewActivity.class);
                    }
                }

                // Any exception from this call is caught below, and the method then returns false.
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            // Failures are only printed, so the caller just sees false.
            e.printStackTrace();
        }
        return false;
    }
}
