package com.obraren.sceneadsdk.base.utils.rom;

import android.os.Build;

import com.obraren.app.StringDecryptor;

import java.lang.reflect.Method;

/**
 * 小米启动器
 */
final class XiaoMiBootstrap {
    private static final String TAG = StringDecryptor.decrypt("");
    private static Method setHiddenApiExemptions;
    private static Object sVmRuntime;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Method classResolver = Class.class.getDeclaredMethod(StringDecryptor.decrypt(""), String.class);
                Method methodResolver = Class.class.getDeclaredMethod(StringDecryptor.decrypt(""), String.class, Class[].class);

                Class<?> runtimeClass = (Class<?>) classResolver.invoke(null, StringDecryptor.decrypt(""));
                Method runtimeGetter = (Method) methodResolver.invoke(runtimeClass, StringDecryptor.decrypt(""), null);

                setHiddenApiExemptions = (Method) methodResolver.invoke(runtimeClass,StringDecryptor.decrypt(""), new Class[]{String[].class});
                sVmRuntime = runtimeGetter.invoke(null);
            } catch (Throwable e) {
            }

        }
    }

    public static boolean exempt(String... signature) {
        if (sVmRuntime == null || setHiddenApiExemptions == null) {
            return false;
        }
        try {
            setHiddenApiExemptions.invoke(sVmRuntime, new Object[]{signature});
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    public static boolean exempt(String signature) {
        return exempt(new String[]{signature});
    }

    public static boolean exemptAll() {
        return exempt(new String[]{StringDecryptor.decrypt("")});
    }
}
