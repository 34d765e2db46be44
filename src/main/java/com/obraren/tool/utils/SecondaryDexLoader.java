/*
 * Collects the names of entries in the app's dex files that start with a given prefix. getDexPaths
 * lists the installed APK path. When isVmMultiDexCapable reports that the VM cannot load multiple
 * dex files itself, it also lists the extracted secondary dex files under the app data directory,
 * using a count read from SharedPreferences. loadDexEntries opens each listed path in a background
 * task through ThreadUtils2, adds matching entry names to one set, and blocks on a CountDownLatch
 * until every task finishes. File suffixes, preference names and log texts are constants taken
 * from StringDecryptor.decrypt.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SecondaryDexLoader {
    private static final String dexSuffix = com.obraren.app.StringDecryptor.decrypt("");
    private static final String extractedSuffix = com.obraren.app.StringDecryptor.decrypt("");
    private static final String prefsName = com.obraren.app.StringDecryptor.decrypt("");
    private static final String prefsCountKey = com.obraren.app.StringDecryptor.decrypt("");
    /**
     * Relative path under the app data directory where getDexPaths looks for extracted secondary
     * dex files.
     */
    private static final String secondaryDirName = com.obraren.app.StringDecryptor.decrypt("") +
            File.separator + com.obraren.app.StringDecryptor.decrypt("");


    /**
     * Decides from system properties whether the VM loads several dex files itself. On an Android
     * VM it reads one property as an integer and accepts 21 or more. Otherwise it matches another
     * property against a pattern and reads groups 1 and 2 as major and minor, accepting 2.1 or
     * later: 2.0 fails, while 2.1 and 3.0 pass. Any lookup or parse failure leaves the answer
     * false.
     */
    private static boolean isVmMultiDexCapable() {
        boolean isCapable = false;
        String vmDescription = null;

        try {
            if(isAndroidVm()) {
                vmDescription = com.obraren.app.StringDecryptor.decrypt("");
                // Integer.valueOf throws on a missing or non-numeric property, and the outer catch
                // turns that into a false result.
                if(Integer.valueOf(System.getProperty(com.obraren.app.StringDecryptor.decrypt(""))).intValue() >= 21) {
                    isCapable = true;
                }
            } else {
                vmDescription = com.obraren.app.StringDecryptor.decrypt("");
                String versionProperty = System.getProperty(com.obraren.app.StringDecryptor.decrypt(""));
                if(versionProperty != null) {
                    Matcher matcher = Pattern.compile(com.obraren.app.StringDecryptor.decrypt("")).matcher(versionProperty);
                    if(matcher.matches()) {
                        try {
                            int major = Integer.parseInt(matcher.group(1));
                            int minor = Integer.parseInt(matcher.group(2));
                            if(major > 2 || major == 2 && minor >= 1) {
                                isCapable = true;
                            }
                        } catch (NumberFormatException ignore) {
                            ;
                        }
                    }
                }
            }
        } catch (Exception ignore) {
            ;
        }

        // Logs the VM description with one of two texts, chosen by the outcome.
        Log.i(com.obraren.app.StringDecryptor.decrypt(""), new StringBuilder().append(com.obraren.app.StringDecryptor.decrypt("")).append(vmDescription).append(com.obraren.app.StringDecryptor.decrypt(isCapable?"":"")).toString());
        return isCapable;
    }

    /**
     * Reports an Android VM when one property's lowercased value contains a marker text or a
     * second property is non-blank; any exception during the lookup gives false.
     */
    private static boolean isAndroidVm() {
        boolean isAndroid = false;

        try {
            String presenceProperty = System.getProperty(com.obraren.app.StringDecryptor.decrypt(""));
            String nameProperty = System.getProperty(com.obraren.app.StringDecryptor.decrypt(""));
            if(nameProperty != null && nameProperty.toLowerCase().contains(com.obraren.app.StringDecryptor.decrypt("")) || presenceProperty != null && presenceProperty.trim().length() > 0) {
                isAndroid = true;
            }
        } catch (Exception e) {
        }

        return isAndroid;
    }
    /**
     * Opens the preference file that holds the recorded dex count, with a mode picked by SDK
     * level.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Build.VERSION.SDK_INT < 11?0:4);
    }


    /**
     * A path that fails to open or read is logged and skipped, so the returned set can be partial
     * without any exception reaching the caller.
     */
    public static Set<String> loadDexEntries(Context context, final String prefix) throws PackageManager.NameNotFoundException, IOException, InterruptedException {
        final Set<String> dexEntries = new HashSet<>();
        final List<String> paths = getDexPaths(context);
        // Holds one count per path. Each task counts down in its finally block, so the await below
        // returns even when a file fails.
        final CountDownLatch latch = new CountDownLatch(paths.size());

        for (String path : paths) {
            final String dexPath = path;
            ThreadUtils2.executeInBackground(new Runnable() {
                @Override
                public void run() {
                    DexFile dexFile = null;

                    try {
                        // Paths ending in this suffix open through DexFile.loadDex with an output
                        // path built beside the source; other paths open directly with the DexFile
                        // constructor.
                        if (dexPath.endsWith(com.obraren.app.StringDecryptor.decrypt(""))) {
                            //noinspection deprecation
                            dexFile = DexFile.loadDex(dexPath, dexPath + com.obraren.app.StringDecryptor.decrypt(""), 0);
                        } else {
                            dexFile = new DexFile(dexPath);
                        }

                        Enumeration<String> entries = dexFile.entries();
                        while (entries.hasMoreElements()) {
                            String entry = entries.nextElement();
                            if (entry.startsWith(prefix)) {
                                dexEntries.add(entry);
                            }
                        }
                    } catch (Throwable e) {
                        Log.e(com.obraren.app.StringDecryptor.decrypt(""), com.obraren.app.StringDecryptor.decrypt(""), e);
                    } finally {
                        if (dexFile != null) {
                            try {
                                // A failure while closing is ignored so that the latch still
                                // counts down.
                                dexFile.close();
                            } catch (Throwable ignore) {
                            }
                        }

                        latch.countDown();
                    }
                }
            });
        }

        // Blocks the calling thread until every path is processed. The list always holds at least
        // the APK path, so the latch count is never zero.
        latch.await();

        Log.d(com.obraren.app.StringDecryptor.decrypt(""), com.obraren.app.StringDecryptor.decrypt("") + dexEntries.size() + com.obraren.app.StringDecryptor.decrypt("") + prefix + com.obraren.app.StringDecryptor.decrypt(""));

        return dexEntries;
    }

    /**
     * Lists the dex containers to scan: the installed APK first, then, only on a VM that is not
     * multidex capable, secondary files numbered 2 up to the stored count. Example: with a stored
     * count of 3 and an APK named base.apk, it expects base.apk+dexSuffix+2+extractedSuffix and
     * the same name with 3 in dexDir.
     */
    public static List<String> getDexPaths(Context context) throws PackageManager.NameNotFoundException, IOException {
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        File sourceApk = new File(applicationInfo.sourceDir);

        List<String> dexPathList = new ArrayList<>();
        // 先放入主apk路径
        dexPathList.add(applicationInfo.sourceDir);

        String sourcePathName = sourceApk.getName() + dexSuffix;

        if (!isVmMultiDexCapable()) {
            // Defaults to 1 when the value was never written; the loop below then runs zero times
            // and only the APK is scanned.
            int totalDexNumber = getPrefs(context).getInt(prefsCountKey, 1);

            File dexDir = new File(applicationInfo.dataDir, secondaryDirName);
            for (int secondaryNumber = 2; secondaryNumber <= totalDexNumber; secondaryNumber++) {
                String fileName = sourcePathName + secondaryNumber + extractedSuffix;
                File extractedFile = new File(dexDir, fileName);
                // A missing expected file stops the whole listing with an IOException instead of
                // giving a shorter list.
                if (!extractedFile.isFile()) {
                    throw new IOException(com.obraren.app.StringDecryptor.decrypt("") + extractedFile.getPath() + com.obraren.app.StringDecryptor.decrypt(""));
                }
                dexPathList.add(extractedFile.getAbsolutePath());
            }
        }
        return dexPathList;
    }

}
