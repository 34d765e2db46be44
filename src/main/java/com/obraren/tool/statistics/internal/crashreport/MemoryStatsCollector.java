package com.obraren.tool.statistics.internal.crashreport;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.obraren.app.StringDecryptor;

public class MemoryStatsCollector {

    /** 获取程序占用的内存使用情况 */
    private Method memoryInfoMethod = null;
    private android.app.ActivityManager activityManager = null;
    private int[] pids = null;

    public MemoryStatsCollector(Context context) {
        try {
            activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
            pids = new int[] { android.os.Process.myPid() };
            memoryInfoMethod = Class.forName(StringDecryptor.decrypt("")).getDeclaredMethod(StringDecryptor.decrypt(""),
					int[].class);
		}
		catch (Exception e) {
		}
    }


    /**
     * 获取程序占用内存信息
     *
     * @return 如果对象异常, 返回null
     */
    private Debug.MemoryInfo fetchMemoryInfo() {
		if (memoryInfoMethod != null) {
			try {
				Object[] results = (Object[])
						memoryInfoMethod.invoke(activityManager, new Object[]{pids});
				Debug.MemoryInfo result = (Debug.MemoryInfo) results[0];
				return result;
			}
			catch (Exception e) {
			}
		}
		return null;
    }


	/**
	 * Calls a method of the InputMethodManager with the window token and clears one of its
	 * fields by reflection, retrying a few times on failure.
	 */
	public static void fixInputMethodLeak(Activity host) {
		if (host == null) return;
		int count = 0;
		while (++count != 5) {
			try {
				InputMethodManager imm = (InputMethodManager) host
						.getSystemService(StringDecryptor.decrypt(""));

				if (imm != null) {
					Method method =
							InputMethodManager.class.getMethod(StringDecryptor.decrypt(""),
									IBinder.class);

					if (method != null) {
						method.invoke(imm, host.getWindow().getDecorView().getWindowToken());
					}

					Field field = InputMethodManager.class.getDeclaredField(StringDecryptor.decrypt(""));
					if (field != null) {
						field.setAccessible(true);
						field.set(imm, null);
						break;
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * 收集内存占用情况
     *
     * @return 如果对象异常, 返回null
     *
     */
    public String dumpMemoryInfo() {
        final Debug.MemoryInfo memoryInfo = fetchMemoryInfo();
        if (memoryInfo != null) {
            String dumpInfo = "";
            // 执行程序 使用的 Dalvik heap 的大小
            dumpInfo += StringDecryptor.decrypt("") + memoryInfo.dalvikPss;
            // 执行程序 分配的 Dalvik heap 中 与另外 进程 共享的内存
            dumpInfo += StringDecryptor.decrypt("") + memoryInfo.dalvikSharedDirty;
            // 执行程序 分配的 Dalvik heap 中 除共享外的内存
            dumpInfo += StringDecryptor.decrypt("") + memoryInfo.dalvikPrivateDirty;
            // 执行程序 使用的 Native heap 的大小
            dumpInfo += StringDecryptor.decrypt("") + memoryInfo.nativePss;
            // 执行程序 分配的 Native heap 中 与另外 进程 共享的内存
            dumpInfo += StringDecryptor.decrypt("") + memoryInfo.nativeSharedDirty;
            // 执行程序 分配的 Native heap 中 除共享外的内存
            dumpInfo += StringDecryptor.decrypt("") + memoryInfo.nativePrivateDirty;
            // 执行程序 Other heap 的大小
            dumpInfo += StringDecryptor.decrypt("") + memoryInfo.otherPss;
            // 执行程序 分配的 Other heap 中 与另外 进程 共享的内存
            dumpInfo += StringDecryptor.decrypt("") + memoryInfo.otherSharedDirty;
            // 执行程序 分配的 Other heap 中 除共享外的内存
            dumpInfo += StringDecryptor.decrypt("") + memoryInfo.otherPrivateDirty;
            dumpInfo += StringDecryptor.decrypt("");
            Runtime info = Runtime.getRuntime();
            long totalMemory = info.totalMemory();
            long freeMemory = info.freeMemory();
            // 堆总大小
            dumpInfo += StringDecryptor.decrypt("") + totalMemory / 1024f / 1024f + StringDecryptor.decrypt("");
            // 已分配内存
            dumpInfo += StringDecryptor.decrypt("") + (totalMemory - freeMemory) / 1024f / 1024f + StringDecryptor.decrypt("");
            // 已分配内存中的剩余空间
            dumpInfo += StringDecryptor.decrypt("") + freeMemory / 1024f + StringDecryptor.decrypt("");
            long nativeHeapSize = Debug.getNativeHeapSize();
            long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
            long nativeHeapFreeSize = Debug.getNativeHeapFreeSize();
            // Native 堆总大小
            dumpInfo += StringDecryptor.decrypt("") + (nativeHeapSize >> 10);
            // 已分配内存
            dumpInfo += StringDecryptor.decrypt("") + (nativeHeapAllocatedSize >> 10);
            // 已分配内存中的剩余空间
            dumpInfo += StringDecryptor.decrypt("") + (nativeHeapFreeSize >> 10) + StringDecryptor.decrypt("");
            return dumpInfo;
        }
        else {
            return null;
        }
    }
}
