/*
 * Turns URIs into navigation. routeUri copies every query parameter into an ARouter Postcard for
 * one fixed route, adds the location permission for listed sources, and then navigates.
 * dispatchJsonUri instead builds a JSON action from the query's action and data parameters and
 * hands it to LaunchHelper with the top activity. It then reports a URL through AnalyticsReporter
 * when the query supplies one. openPage builds its own fixed route carrying a page string and a
 * false flag.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.business.web.data.WebPermissionType;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchHelper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * 跳转路由组件，通过 ARouter 按 Uri 跳转页面
 */
public class UriRouter {

    /**
     * Sources whose navigation gets the location permission extra; the set is filled once in the
     * static block.
     */
    private static final Set<String> locationSources = new HashSet<>();

    static {
        locationSources.add(StringDecryptor.decrypt(""));
        locationSources.add(StringDecryptor.decrypt(""));
    }

    public static void navigateWithCallback(Uri uri, NavigationCallback callback) {
        routeUri(uri, null, callback);
    }

    public static void openPage(String page) {
        ARouter.getInstance()
                .build(StringDecryptor.decrypt(""))
                .withBoolean(StringDecryptor.decrypt(""), false)
                .withString(StringDecryptor.decrypt(""), page)
                .navigation();
    }

    public static void navigateWithContext(Uri uri, Context context) {
        routeUri(uri, context, null);
    }

    /**
     * 判断当前的来源是否需要权限，如果需要则赋予权限
     *
     * @param postcard 跳转对象
     * @return ARouter包装对象
     */
    private static Postcard applyLocationPermission(Postcard postcard) {
        Bundle extras = postcard.getExtras();
        // getExtras is not null-checked. routeUri always adds a string extra before calling this
        // method, so the bundle exists there.
        String source = extras.getString(StringDecryptor.decrypt(""));
        // Only a non-empty source found in locationSources adds the permission; a missing or
        // unlisted source leaves the postcard unchanged.
        if (!TextUtils.isEmpty(source) && locationSources.contains(source)) {
            postcard.withSerializable(StringDecryptor.decrypt(""), WebPermissionType.LOCATION);
        }
        // The postcard is changed in place, so routeUri can ignore this return value.
        return postcard;
    }

    public static void dispatchJsonUri(Uri uri) {

        Map<String, String> map = com.alibaba.android.arouter.utils.TextUtils.splitQueryParameters(uri);

        JSONObject assistantJson = new JSONObject();

        String reportUrl = map.get(StringDecryptor.decrypt(""));
        String actionParam = map.get(StringDecryptor.decrypt(""));
        String dataParam = map.get(StringDecryptor.decrypt(""));

        // The action parameter is put whether or not the query supplied it.
        assistantJson.put(StringDecryptor.decrypt(""), actionParam);

        JSONObject dataJson = null;
        // The data parameter is parsed only when present. Invalid JSON makes parseObject throw
        // here uncaught, so neither the launch nor the report happens.
        if (!TextUtils.isEmpty(dataParam)) {
            dataJson = JSON.parseObject(dataParam);
            assistantJson.put(StringDecryptor.decrypt(""), dataJson);
        }

        // The launch is dispatched before reporting, so a reporting error cannot stop it.
        LaunchHelper.dispatchLaunch(ActivityUtils.getTopActivity(), assistantJson.toString());

        if (!TextUtils.isEmpty(reportUrl)) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject();
                jsonObject.put(StringDecryptor.decrypt(""), reportUrl);
                AnalyticsReporter.report(StringDecryptor.decrypt(""), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void dispatchJsonUrl(String url) {
        // Only parses the string; all handling happens in dispatchJsonUri.
        Uri uri = Uri.parse(url);
        dispatchJsonUri(uri);
    }

    /**
     * 路由调转对应的Uri
     *
     * @param uri      Uri
     * @param context  Context（可为null）
     * @param callback 回调（可为null）
     */
    public static void routeUri(Uri uri, Context context, NavigationCallback callback) {
        // 分解传递的参数中存在的键值对
        Map<String, String> map = com.alibaba.android.arouter.utils.TextUtils.splitQueryParameters(uri);
        // Every URI goes to the same fixed route with one fixed string extra. Query parameters are
        // layered on top, so a query key equal to that extra's key overwrites it.
        Postcard postcard = ARouter.getInstance()
                .build(StringDecryptor.decrypt(""))
                .withString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (map.size() > 0) {
            // 保存数据到postcard对象中
            for (String key : map.keySet()) {
                String value = map.get(key);
                // Lowercasing makes the match case-insensitive. Matching values go through
                // Boolean.parseBoolean, which gives true only for a case-insensitive "true". All
                // other values are stored as strings.
                if (value.toLowerCase().equals(StringDecryptor.decrypt(""))
                        || value.toLowerCase().equals(StringDecryptor.decrypt(""))) {
                    // A key can end up as a boolean extra for one URI and as a string extra for
                    // another, depending on its value.
                    postcard.withBoolean(key, Boolean.parseBoolean(value));
                } else {
                    postcard.withString(key, value);
                }
            }
        }

        // 如果是特殊的来源，那么就需要处理
        applyLocationPermission(postcard);

        // 调转到新的界面
        postcard.navigation(context, callback);
    }
}
