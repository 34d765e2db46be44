/*
 * Process and package queries, plus a helper that hides the app's first task from the recents
 * list. getProcessName uses the platform API on API 28 and later. Below that it reads the name
 * from a file and then falls back to a reflective static method. isMainProcess compares that name
 * with the application's declared process name and answers true whenever either name is unknown.
 * The version lookups catch their errors and return 0 or an empty string.
 */
package com.obraren.tool.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtils2 {
    public static String getProcessName() {
        try {
            // Below API 28 reflection is tried only when the file read gives null or an empty
            // name. Any exception on this path yields null.
            if (Build.VERSION.SDK_INT >= 28) {
                return Application.getProcessName();
            }
            String readCmdlineProcessName = readCmdlineProcessName();
            return TextUtils.isEmpty(readCmdlineProcessName) ? getProcessNameByReflection() : readCmdlineProcessName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getProcessNameByReflection() {
        try {
            // The class is loaded without being initialised, and the no-argument method is invoked
            // statically. Any failure, or a result that is not a String, gives null.
            Method declaredMethod = Class.forName(StringDecryptor.decrypt(""), false, Application.class.getClassLoader()).getDeclaredMethod(StringDecryptor.decrypt(""), new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            return invoke instanceof String ? (String) invoke : null;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static int getVersionCode(Context context, String str) {
        try {
            // An unknown package raises NameNotFoundException, which is caught here, so the result
            // is 0.
            return context.getPackageManager().getPackageInfo(str, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void excludeFromRecents(Context context, List<Class<?>> list) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
            if (activityManager != null && Build.VERSION.SDK_INT >= 21) {
                // Only the first task is examined. With no tasks, or no task info, nothing is
                // changed.
                if (activityManager.getAppTasks() != null && activityManager.getAppTasks().size() != 0 && activityManager.getAppTasks().get(0).getTaskInfo() != null) {
                    // Below API 23 the skip list is not consulted, so the first task is always
                    // excluded.
                    if (Build.VERSION.SDK_INT >= 23) {
                        ComponentName componentName = activityManager.getAppTasks().get(0).getTaskInfo().baseActivity;
                        LogUtils2.logErrorWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + componentName.getClassName());
                        // If the task's base activity matches a listed class, the method returns
                        // and the task stays in recents.
                        if (list != null && containsClassName(componentName.getClassName(), list)) {
                            LogUtils2.logDebugWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            return;
                        }
                    }
                    LogUtils2.logErrorWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    activityManager.getAppTasks().get(0).setExcludeFromRecents(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean containsClassName(String str, List<Class<?>> list) {
        for (Class<?> cls : list) {
            // The substring test also catches longer names. For example, a listed com.x.Main
            // matches com.x.MainActivity and com.x.Main$Inner.
            if (str.equals(cls.getName()) || str.contains(cls.getName())) {
                return true;
            }
        }
        return false;
    }

    // Reads the process name byte by byte until the first zero byte, at most 256 bytes.
    private static String readCmdlineProcessName() {
        FileInputStream fileInputStream = null;
        String processName;
        try {
            fileInputStream = new FileInputStream(StringDecryptor.decrypt(""));
            byte[] bArr = new byte[256];
            int i = 0;
            while (true) {
                int read = fileInputStream.read();
                // Reading stops at end of stream, at the first zero byte, or once 256 bytes are
                // stored, so a longer name is cut to 256 bytes.
                if (read <= 0 || i >= 256) {
                    break;
                }
                bArr[i] = (byte) read;
                i++;
            }
            // When the first byte read is zero or the stream is empty, the result is null rather
            // than an empty string.
            processName = i > 0 ? new String(bArr, 0, i, StringDecryptor.decrypt("")) : null;
        } catch (Throwable unused) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        try {
            fileInputStream.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return processName;
    }

    public static String getAppProcessName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Returns the process name declared in the application's manifest info. This is not
            // the name of the process that is currently running.
            return context.getApplicationContext().getApplicationInfo().processName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String appProcessName = getAppProcessName(context);
        // Unknown names lean toward the main process. For example, if getProcessName returns null,
        // the result is true.
        if (TextUtils.isEmpty(appProcessName)) {
            return true;
        }
        String processName = getProcessName();
        return TextUtils.isEmpty(processName) || appProcessName.equals(processName);
    }

    public static String getVersionName(Context context, String str) {
        try {
            return context.getPackageManager().getPackageInfo(str, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
