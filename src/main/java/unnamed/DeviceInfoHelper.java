/*
 * Builds device and request data for network calls: a timestamped request key string, a JSON
 * object that layers device, app, locale, display and network fields onto the base parameters from
 * RequestParams, and a wrapper that nests such an object under one key. It also maps NetworkUtils
 * network types to small integer codes and decides whether an IMEI is looked up at all. Every
 * method is static and keeps no state, so calls can come in any order; buildDeviceInfo calls
 * getImei while computing its hash field.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.utils.AesCipher;
import com.obraren.tool.utils.DeviceInfo;
import com.obraren.tool.utils.HashUtils;
import com.obraren.tool.utils.DebugSwitch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 *
 */

public class DeviceInfoHelper {



    /**
     * Joins the timestamp, the position id, a flag, a constant "0" and the current millisecond
     * time, with decrypted strings between the later parts; the flag is 1 when isFullPlay is false
     * and 0 when it is true. For timestamp "100", position "p1" and isFullPlay false the key
     * starts "100p1", followed by a decrypted string, then "1". Because the clock time is appended
     * last, two calls with the same arguments usually produce different keys.
     */
    public static String buildRequestKey(String positionId, String timestamp, boolean isFullPlay) {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(timestamp);
        keyBuilder.append(positionId);
        keyBuilder.append(StringDecryptor.decrypt(""));
        keyBuilder.append(!isFullPlay ? 1 : 0);
        keyBuilder.append(StringDecryptor.decrypt(""));
        keyBuilder.append("0");
        keyBuilder.append(StringDecryptor.decrypt(""));
        keyBuilder.append(System.currentTimeMillis());
        return keyBuilder.toString();
    }

    /**
     * 地理位置信息采集
     *
     * @return true 可以使用
     */
    public static boolean isLocationEnabled() {
        // The service name comes from StringDecryptor and the result is cast to LocationManager,
        // so a name resolving to another service throws ClassCastException, and a null service
        // throws on the next line.
        LocationManager locationManager = (LocationManager) AppInfoUtils.getApplication().getSystemService(
                StringDecryptor.decrypt(""));
        return locationManager.isProviderEnabled(StringDecryptor.decrypt(""));
    }

    /**
     * Starts from RequestParams.buildParams and adds fields only when context is non-null; with a
     * null context the base parameters come back unchanged.
     */
    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject jsonObject = RequestParams.buildParams(context);
        if (context != null) {

            // One try covers every put, so an exception stops the remaining puts and the object is
            // returned holding only the fields added before the failure.
            try {
                // The timestamp is read from the base parameters before they are extended; optLong
                // yields 0 when the key is missing or not numeric, and this value feeds the hash
                // below.
                long timestamp = jsonObject.optLong(StringDecryptor.decrypt(""));
                // The Android ID is not stored as is: it is AES-encrypted with three decrypted
                // arguments and Base64-encoded first.
                jsonObject.put(StringDecryptor.decrypt(""),
                        AesCipher.getInstance().encryptBase64(DeviceIdProvider.getAndroidId(context), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
                jsonObject.put(StringDecryptor.decrypt(""),  AppConfigFlags.isCachedSwitchOn());
                jsonObject.put(StringDecryptor.decrypt(""),  AppUtils.getAppVersionCode());
                jsonObject.put(StringDecryptor.decrypt(""),  Build.MODEL);
                jsonObject.put(StringDecryptor.decrypt(""),  AppConfigFlags.getCachedValue());
                jsonObject.put(StringDecryptor.decrypt(""),  DeviceInfo.getLocale(context));
                jsonObject.put(StringDecryptor.decrypt(""),  Build.VERSION.SDK_INT);
                jsonObject.put(StringDecryptor.decrypt(""),  -1);
                jsonObject.put(StringDecryptor.decrypt(""),  -1);
                jsonObject.put(StringDecryptor.decrypt(""),  -1);
                jsonObject.put(StringDecryptor.decrypt(""),  -1);
                jsonObject.put(StringDecryptor.decrypt(""),  DeviceInfo.getTimeZoneName());
                jsonObject.put(StringDecryptor.decrypt(""),  DeviceInfo.getTimeZoneId());
                jsonObject.put(StringDecryptor.decrypt(""),  Machine.getDisplay(context));
                jsonObject.put(StringDecryptor.decrypt(""),  Machine.buildNetworkState(context));
                jsonObject.put(StringDecryptor.decrypt(""),  Build.MANUFACTURER);
                jsonObject.put(StringDecryptor.decrypt(""), RemoteConfig.getInstance().getString());
                jsonObject.put(StringDecryptor.decrypt(""),DisplayInfoHelper.getInstance().getDisplayInfo(AppInfoUtils.getApplication().getResources()));
                // The hash input joins the product id, the IMEI from getImei (which can be empty)
                // and the timestamp read above, interleaved with decrypted strings; lowercasing
                // keeps the stored value the same whatever case HashUtils returns.
                String md5 = HashUtils.hash(StringDecryptor.decrypt("") + AppConfig.productId +
                        StringDecryptor.decrypt("") + getImei(context) + StringDecryptor.decrypt("") + timestamp +
                        StringDecryptor.decrypt("")).toLowerCase();
                jsonObject.put(StringDecryptor.decrypt(""), md5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Returns a new object with the given one nested under a single decrypted key; on
     * JSONException the returned object is empty rather than null.
     */
    public static JSONObject wrapJson(JSONObject jsonObject){
        JSONObject device = new JSONObject();
        try {
            device.put(StringDecryptor.decrypt(""),jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return device;
    }

    /**
     * Ethernet maps to 0, Wi-Fi 1, 5G 2, 4G 3, 3G 4, 2G 5 and unknown 6; any other constant keeps
     * the default 7. A null argument throws NullPointerException at the switch.
     */
    public static int getNetworkTypeCode(NetworkUtils.NetworkType networkType) {
        int typeCode = 7;
        switch (networkType) {
            case NETWORK_ETHERNET:
                typeCode = 0;
                break;
            case NETWORK_WIFI:
                typeCode = 1;
                break;
            case NETWORK_5G:
                typeCode = 2;
                break;
            case NETWORK_4G:
                typeCode = 3;
                break;
            case NETWORK_3G:
                typeCode = 4;
                break;
            case NETWORK_2G:
                typeCode = 5;
                break;
            case NETWORK_UNKNOWN:
                typeCode = 6;
                break;
            default:
                break;
        }
        return typeCode;
    }


    public static String getImei(Context context) {
        // Returns an empty string when the debug switch is off and the SDK reports a logged-in
        // state; in every other case it asks DeviceInfo for the IMEI.
        String imei = !DebugSwitch.isEnabled() && SceneAdSdk.isLoggedIn() ? "" : DeviceInfo.getImei(context);
        return imei;
    }
}
