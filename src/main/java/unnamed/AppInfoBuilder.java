/*
 * Returns the base request parameters from RequestParams.buildParams for the given context as the
 * app-info JSON.
 */
package unnamed;

import android.content.Context;

import com.obraren.tool.network.RequestParams;

import org.json.JSONObject;

/**
 * 给网页的应用信息：与接口请求相同的基础参数
 */
public class AppInfoBuilder {
    public static JSONObject build(Context context, String versionType) {
        return RequestParams.buildParams(context);
    }
}
