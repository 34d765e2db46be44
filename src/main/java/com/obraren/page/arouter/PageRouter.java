/*
 * Turns page URI strings into ARouter fragments. A static table is filled once at class load and
 * maps a URI's path to a route. openFragment picks one of three paths: it routes the whole URI
 * directly, routes to a fixed target when certain substrings appear, or looks the path up in the
 * table. containsRoute tells whether a URI resolves through the table, using the same path rules.
 * The table is public and mutable and shared by every caller.
 */
package com.obraren.page.arouter;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.tool.base.fragment.AbstractFragment;
import com.obraren.app.StringDecryptor;

import java.util.HashMap;

/**
 * 包装ARouter页面路由。
 */
public class PageRouter {

    /**
     * Keys are paths as returned by Uri.getPath and values are ARouter route strings; sixteen puts
     * fill it below, and a repeated key keeps the later value.
     */
    public static HashMap<String, String> routeTable = new HashMap<>();
    static {
        routeTable.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        routeTable.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        routeTable.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        routeTable.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        routeTable.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        routeTable.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        routeTable.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        routeTable.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        routeTable.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        routeTable.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        routeTable.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        routeTable.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        routeTable.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        routeTable.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        routeTable.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        routeTable.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * 通过特定uri打开对应的ARouter Fragment
     */
    public static AbstractFragment openFragment(String pageUri){
        // Null or empty input returns null, which the shell activity treats as nothing to show.
        if (TextUtils.isEmpty(pageUri)) {
            return null;
        }
        // This match is case-insensitive and bypasses the table; the cast throws
        // ClassCastException if the route resolves to an object that is not an AbstractFragment.
        if (pageUri.toLowerCase().contains(StringDecryptor.decrypt(""))) {
            return (AbstractFragment) ARouter.getInstance().build(pageUri).navigation();
        }
        String path = extractPath(pageUri);
        String targetFragment = routeTable.get(path);
        // These checks are case-sensitive and run in order, so the first marker found wins; the
        // first two ignore the table and route to fixed targets.
        if (pageUri.contains(StringDecryptor.decrypt(""))) {
            return  (AbstractFragment)ARouter.getInstance().build(StringDecryptor.decrypt("")).navigation();
        }else if (pageUri.contains(StringDecryptor.decrypt(""))) {
            return  (AbstractFragment) ARouter.getInstance().build(StringDecryptor.decrypt("")).navigation();
        } else if (pageUri.contains(StringDecryptor.decrypt(""))) {
            // Same table target as the default branch, plus a boolean extra set to true; an
            // unknown path leaves targetFragment null and it is passed to build as is.
            return (AbstractFragment) ARouter.getInstance().build(targetFragment)
                    .withBoolean(StringDecryptor.decrypt(""), true)
                    .navigation();
        } else {
            return (AbstractFragment)ARouter.getInstance().build(targetFragment).navigation();
        }

    }

    private static String extractPath(String uri) {
        // Only the path component is kept, dropping scheme, host, query and fragment; opaque URIs
        // give a null path.
        Uri u = Uri.parse(uri);
        return u.getPath();
    }

    /**
     * 判断是否包含路由
     */
    public static boolean containsRoute(String route) {
        // There is no empty check here; a null route makes Uri.parse throw NullPointerException.
        Uri u = Uri.parse(route);
        String path = u.getPath();
        // Two markers replace the parsed path with a fixed one before the lookup, so such URIs
        // pass only if that fixed path is a key.
        if (route.contains(StringDecryptor.decrypt(""))) {
            path = StringDecryptor.decrypt("");
        } else if (route.contains(StringDecryptor.decrypt(""))) {
            path = StringDecryptor.decrypt("");
        }
        return routeTable.containsKey(path);
    }


}
