/*
 * Builds server addresses and the common request parameters. getApiUrl and getH5Url pick an
 * address in the same order: a non-empty value from LocalKeyValueStore when caching is allowed,
 * then the mode-zero address when the login service reports net mode 0, else the default. buildUrl
 * and isStaging read the API address with the debug switch as the cache flag. buildParams gathers
 * product, app, device, channel and network values into one JSONObject and signs the product id,
 * Android id and timestamp through sign. The static extraParam set by setExtraParam is read by
 * every later buildParams call.
 */
package com.obraren.tool.network;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.AesCipher;
import com.obraren.tool.utils.DebugSwitch;
import com.obraren.tool.utils.DeviceInfo;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.HashUtils;
import com.obraren.tool.utils.NetworkTypeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfigFlags;
import unnamed.ChannelReader2;
import unnamed.DeviceIdProvider;
import unnamed.LocalKeyValueStore;

public class RequestParams {

    /**
     * Null until setExtraParam runs; getExtraParam turns null or empty into an empty string.
     */
    private static String extraParam;

    /**
     * 获取API域名地址
     *
     * @param isAllowCache 是否允许使用安全通道返回的域名
     */
    public static String getApiUrl(boolean isAllowCache) {
        // With caching disallowed the net mode is not consulted and the default API address is
        // returned directly.
        if (isAllowCache) {
            String cacheUrl = LocalKeyValueStore.getChannel();
            // The cached value is dereferenced without a null check, so
            // LocalKeyValueStore.getChannel has to return a non-null string.
            if (!cacheUrl.isEmpty()) {
                return cacheUrl;
            }
            if (ProviderRouter.getInstance().getLoginService().getNetMode() == 0) {
                return ProviderRouter.getInstance().getLoginService().getModeZeroApiUrl();
            }
            return ProviderRouter.getInstance().getLoginService().getDefaultApiUrl();
        }
        return ProviderRouter.getInstance().getLoginService().getDefaultApiUrl();
    }

    /**
     * 合并基础的参数
     */
    public static JSONObject buildParams(Context context) {
        // Returned even when context is null, and then it is empty; if any put throws, the
        // exception is printed and the entries added before it are kept.
        JSONObject compatParams = new JSONObject();
        if (context != null) {
            try {
                // One timestamp feeds both the timestamp entry and the signature, so the server
                // sees matching values.
                long ts = System.currentTimeMillis();
                compatParams.put(StringDecryptor.decrypt(""), ProviderRouter.getInstance().getLoginService().getPrdId());
                compatParams.put(StringDecryptor.decrypt(""), ProviderRouter.getInstance().getLoginService().getPrdId());
                // The Android id is sent encrypted with the default AES key, while the signature
                // below is computed over the raw id.
                compatParams.put(StringDecryptor.decrypt(""), AesCipher.getInstance().encryptWithDefaultKey(DeviceIdProvider.getAndroidId(context), StringDecryptor.decrypt("")));
                compatParams.put(StringDecryptor.decrypt(""), ts);
                compatParams.put(StringDecryptor.decrypt(""), sign(ProviderRouter.getInstance().getLoginService().getPrdId(), DeviceIdProvider.getAndroidId(context), ts, StringDecryptor.decrypt("")));
                compatParams.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                compatParams.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

                compatParams.put(StringDecryptor.decrypt(""), ProviderRouter.getInstance().getLoginService().getClientParam());
                compatParams.put(StringDecryptor.decrypt(""), ProviderRouter.getInstance().getLoginService().getClientExtraParam());
                compatParams.put(StringDecryptor.decrypt(""), AppUtils.getAppVersionName());

                compatParams.put(StringDecryptor.decrypt(""), AppUtils.getAppVersionCode());
                compatParams.put(StringDecryptor.decrypt(""), String.valueOf(AppUtils.getAppVersionCode()));
                compatParams.put(StringDecryptor.decrypt(""), AppUtils.getAppVersionName());

                compatParams.put(StringDecryptor.decrypt(""), DeviceInfo.getReleaseVersion());
                compatParams.put(StringDecryptor.decrypt(""), DeviceInfo.getReleaseVersion());
                compatParams.put(StringDecryptor.decrypt(""), DeviceInfo.getModel());
                compatParams.put(StringDecryptor.decrypt(""), DeviceInfo.getBrand());

                compatParams.put(StringDecryptor.decrypt(""), AppConfigFlags.getCachedValue());

                compatParams.put(StringDecryptor.decrypt(""), ChannelReader2.getChannel(context));
                compatParams.put(StringDecryptor.decrypt(""), ChannelReader2.getChannel(context));
                compatParams.put(StringDecryptor.decrypt(""), DeviceInfo.getModel());
                compatParams.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                compatParams.put(StringDecryptor.decrypt(""), getExtraParam());
                compatParams.put(StringDecryptor.decrypt(""), getExtraParam());
                compatParams.put(StringDecryptor.decrypt(""), ProviderRouter.getInstance().getLoginService().getOaid());
                compatParams.put(StringDecryptor.decrypt(""), DeviceInfo.getUserAgent(context));
                compatParams.put(StringDecryptor.decrypt(""), NetworkTypeUtils.getNetworkTypeName(context));
                // ROM name and version are joined with a decrypted separator into one value.
                compatParams.put(StringDecryptor.decrypt(""), RomUtils.getRomInfo().getName() + StringDecryptor.decrypt("") + RomUtils.getRomInfo().getVersion());
                compatParams.put(StringDecryptor.decrypt(""), context.getPackageName());
                // These three values come from the login service and are put unchanged.
                String xp = ProviderRouter.getInstance().getLoginService().getXpValue();
                String vm = ProviderRouter.getInstance().getLoginService().getVmValue();
                String proxy = ProviderRouter.getInstance().getLoginService().getProxyValue();
                compatParams.put(StringDecryptor.decrypt(""), xp);
                compatParams.put(StringDecryptor.decrypt(""), vm);
                compatParams.put(StringDecryptor.decrypt(""), proxy);
                String imeiValue = DeviceInfo.getImei(context);
                // The IMEI entry is added only when a non-empty value is available, encrypted the
                // same way as the Android id.
                if (!TextUtils.isEmpty(imeiValue)) {
                    compatParams.put(StringDecryptor.decrypt(""), AesCipher.getInstance().encryptWithDefaultKey(imeiValue, StringDecryptor.decrypt("")));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return compatParams;
    }

    public static String getExtraParam() {
        return TextUtils.isEmpty(extraParam) ? "" : extraParam;
    }

    /**
     * 签名
     */
    private static String sign(String appId, String udid, long ts, String httpKey) {
        // Concatenates decrypted fragments with appId, udid, ts and httpKey in that order,
        // URL-encodes the result and hashes it with HashUtils; ts 1234 is appended as the digits
        // 1234.
        try {
            String url = StringDecryptor.decrypt("")
                    + appId + StringDecryptor.decrypt("")
                    + udid + StringDecryptor.decrypt("")
                    + ts + StringDecryptor.decrypt("")
                    + httpKey;
            // Encoding comes before hashing, so the hash input is the percent-encoded string.
            url = URLEncoder.encode(url, StringDecryptor.decrypt(""));
            return HashUtils.hash(url);
        } catch (UnsupportedEncodingException e) {
            LogUtils2.logDebug(StringDecryptor.decrypt("") + e);
        }
        // Reached only when the charset is unsupported, so buildParams then puts null as the
        // signature.
        return null;
    }


    /**
     * 生成请求完整路径
     *
     * @param relativeUrl 相对路径
     */
    public static String buildUrl(String relativeUrl) {
        // The base and relativeUrl are joined with no separator, so relativeUrl has to match how
        // the base address ends.
        return getApiUrl(DebugSwitch.isEnabled()) + relativeUrl;
    }

    public static boolean isStaging() {
        String apiUrl = getApiUrl(DebugSwitch.isEnabled());
        // Reads the address exactly as buildUrl does and tests it for a decrypted marker
        // substring.
        return apiUrl.contains(StringDecryptor.decrypt(""));
    }

    public static void setExtraParam(String gId) {
        RequestParams.extraParam = gId;
    }

    public static String getH5Url(boolean isAllowCache) {
        if (isAllowCache) {
            // Same selection as getApiUrl, but the cached value comes from
            // LocalKeyValueStore.getToken and the fallbacks are the H5 addresses.
            String cacheUrl = LocalKeyValueStore.getToken();
            if (!cacheUrl.isEmpty()) {
                return cacheUrl;
            }
            if (ProviderRouter.getInstance().getLoginService().getNetMode() == 0) {
                return ProviderRouter.getInstance().getLoginService().getModeZeroH5Url();
            }
            return ProviderRouter.getInstance().getLoginService().getDefaultH5Url();
        }
        return ProviderRouter.getInstance().getLoginService().getDefaultH5Url();
    }
}
