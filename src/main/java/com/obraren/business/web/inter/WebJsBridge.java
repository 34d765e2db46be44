/*
 * Static handlers that H5 pages call through dsbridge: each reads fields from the JSON the page
 * sends, using key names produced by StringDecryptor, and answers either by return value or
 * through a CompletionHandler. Routing sends a URL to the first matching target in a chain: the
 * content SDK, the JSON-URL dispatcher, the commerce service, the ARouter shell activity, and
 * finally UriRouter. The storage calls read and write a named MMKV store under prefixed keys, and
 * the app-info and network-type calls each build a one-entry JSON object. No state is kept between
 * calls.
 */
package com.obraren.business.web.inter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.content.ContentSdk;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInfoBuilder;
import unnamed.AppInfoUtils;
import unnamed.CommerceService;
import unnamed.LauncherService;
import unnamed.MmkvStore;
import unnamed.ServiceRegistry;
import unnamed.ToastHelper;
import unnamed.UriRouter;

import wendu.dsbridge.CompletionHandler;

/**
 * 桥接的实现类
 * <p>
 * 在H5中通过dsbridge与原生交互
 */
public final class WebJsBridge {

    /**
     * 跳转页面
     *
     * @param jsonObject 从js获取到的json数据
     */
    public static void launchRoute(final JSONObject jsonObject, NavCallback callback) {
        // A null payload or an empty URL returns without routing and without invoking the
        // callback.
        if (jsonObject == null) {
            return;
        }
        String url = jsonObject.optString(StringDecryptor.decrypt(""));
        String nativePluginPackage = jsonObject.optString(StringDecryptor.decrypt(""));
        // optBoolean yields false when the flag is absent, so the callback is only passed on when
        // the page explicitly asks for it.
        boolean isNeedCallback = jsonObject.optBoolean(StringDecryptor.decrypt(""));
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // A matching plugin-package value sends the URL to the content SDK and bypasses every
            // other routing branch.
            if(nativePluginPackage.equals(StringDecryptor.decrypt(""))){
                ContentSdk.api().launchXiaoman(url).startActivity(AppInfoUtils.getApplication());
            }else {
                // URLs containing the marker substring are handed whole to
                // UriRouter.dispatchJsonUrl rather than parsed as a Uri.
                if(url.contains(StringDecryptor.decrypt(""))){
                    UriRouter.dispatchJsonUrl(url);
                }else {
                    CommerceService commerceService = ServiceRegistry.getService(CommerceService.class);
                    // doLaunch returning true means the commerce service handled the URL itself;
                    // only on false do the shell-activity and generic router fallbacks run.
                    if (!commerceService.doLaunch(url)) {
                        if(commerceService.checkLaunchARouterShellActivity(url)){
                            commerceService.launchARouterShellActivity(url);
                        }else {
                            // Generic fallback: the URL is parsed and routed, with the NavCallback
                            // attached only when isNeedCallback is true.
                            UriRouter.navigateWithCallback(Uri.parse(url), isNeedCallback?callback:null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any routing failure, including a malformed URL or a failing service call, is printed
            // and swallowed, so the JS side receives no error.
            e.printStackTrace();
        }
    }

    /**
     * 获取app信息
     */
    public static void getAppInfo(Context context, final JSONObject msg, CompletionHandler<String> handler) {
        // An absent version-type field becomes the empty string, and that is passed to
        // AppInfoBuilder.
        String versionType = msg.optString(StringDecryptor.decrypt(""));
        JSONObject infoObj = new JSONObject();
        try {
            infoObj.put(StringDecryptor.decrypt(""), AppInfoBuilder.build(context,versionType));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The handler is completed even when put failed, in which case the page receives an empty
        // JSON object.
        handler.complete(infoObj.toString());
    }

    /**
     * 根据key获取其在本地存储的数据
     *
     * @param jsonObject 获取到的json数据
     * @return 返回从mmkv存储中获取到的值
     */
    public static String getStorageValue(final JSONObject jsonObject) {
        String saveValue = jsonObject.optString(StringDecryptor.decrypt(""));
        // A missing default field falls back to the empty string, so the read never yields null
        // from the JSON side.
        String defaultValue = jsonObject.optString(StringDecryptor.decrypt(""), "");

        // The stored key is a fixed prefix followed by the page-supplied name; the same
        // prefix-plus-name form is used when saving.
        return MmkvStore.getInstance().getMmkv(StringDecryptor.decrypt(""))
                .getString(StringDecryptor.decrypt("") + saveValue, defaultValue);
    }

    /**
     * 跳转到指定tab页面
     */
    public static void switchTab(final JSONObject jsonObject) {
        String nextPageType = jsonObject.optString(StringDecryptor.decrypt(""));
        String dialogContent = jsonObject.optString(StringDecryptor.decrypt(""));
        // Shows a toast containing a fixed prefix and the whole incoming JSON before the tab
        // switch is requested.
        ToastHelper.show(AppInfoUtils.getApplication(), StringDecryptor.decrypt("")+jsonObject.toString());
        LauncherService service = ServiceRegistry.getService(LauncherService.class);
        // The tab target and the optional dialog text are both forwarded as-is; an absent field
        // arrives as the empty string.
        service.checkTabFromWeb(nextPageType, dialogContent);
    }

    /**
     * 将key对应的value存在mmkv存储中
     *
     * @param jsonObject 获取到的json数据
     * @return 返回保存到mmkv中的状态
     */
    public static boolean saveStorageValue(final JSONObject jsonObject) {
        String saveKey = jsonObject.optString(StringDecryptor.decrypt(""));
        String saveValue = jsonObject.optString(StringDecryptor.decrypt(""));
        ToastHelper.show(AppInfoUtils.getApplication(), StringDecryptor.decrypt("")+jsonObject.toString());
        // Writes the value under the prefixed key in the named MMKV store, overwriting any earlier
        // value for that key.
        MmkvStore.getInstance().getMmkv(StringDecryptor.decrypt(""))
                .putString(StringDecryptor.decrypt("") + saveKey, saveValue);
        // Always reports true, because nothing in this method checks whether the write succeeded.
        return true;
    }

    /**
     * 获取网络类型
     *
     * @return 获取当前的网络类型
     */
    public static String getNetworkType() {
        // Stays empty when the device is offline or reports a type the switch does not list.
        String jsonResult = "";
        if (NetworkUtils.isConnected()) {
            NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
            // Each listed connection type maps to its own label; any other enum value falls
            // through and leaves the result empty.
            switch (type) {
                case NETWORK_ETHERNET:
                    jsonResult = StringDecryptor.decrypt("");
                    break;
                case NETWORK_WIFI:
                    jsonResult = StringDecryptor.decrypt("");
                    break;
                case NETWORK_4G:
                    jsonResult = StringDecryptor.decrypt("");
                    break;
                case NETWORK_3G:
                    jsonResult = StringDecryptor.decrypt("");
                    break;
                case NETWORK_2G:
                    jsonResult = StringDecryptor.decrypt("");
                    break;
                case NETWORK_UNKNOWN:
                    jsonResult = StringDecryptor.decrypt("");
                    break;
            }
        }

        // The result is wrapped as a single-field JSON object, so an offline device produces that
        // field with an empty string.
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecryptor.decrypt(""), jsonResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 空实现
     */
    public static void placeholder(Context context, CompletionHandler<String> handler) {

    }

}
