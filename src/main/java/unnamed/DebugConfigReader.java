/*
 * readString fetches the app's own ApplicationInfo with meta-data on each call and returns null
 * when the package or the bundle is missing. getInterceptList returns a fixed list of Activity
 * names.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;

/**
 * 调试配置：宿主在清单的 meta-data 中给出的取值，以及不显示调试浮标的页面
 */
public class DebugConfigReader {

    /** 透明的权限请求页不加浮标 */
    private static final List<String> INTERCEPT_LIST = Collections.singletonList("UtilsTransActivity");

    public static String readString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.getString also returns null for an absent key or for a value stored with
            // another type, such as an integer.
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The list comes from Collections.singletonList, so add or remove throws
     * UnsupportedOperationException.
     */
    public static List<String> getInterceptList() {
        return INTERCEPT_LIST;
    }
}
