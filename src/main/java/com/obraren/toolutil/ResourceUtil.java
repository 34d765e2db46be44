/*
 * Looks up a resource id by name within the app's own package. getIdentifier returns 0 when no
 * such resource exists.
 */
package com.obraren.toolutil;

import android.content.Context;

import com.obraren.app.StringDecryptor;

public class ResourceUtil {
    /**
     * 获取资源id
     */
    public static int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, StringDecryptor.decrypt("VUNTT1JQVVU="), context.getPackageName());
    }
}
