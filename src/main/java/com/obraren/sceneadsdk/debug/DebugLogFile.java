/*
 * Keeps one line per product id in a shared debug log file on external storage, and does so only
 * while the SDK is in debug mode. Each append reads the whole file and drops any line that starts
 * with the current product id. It then rewrites the remaining lines followed by the new entry, so
 * repeated calls replace this product's entry instead of piling up.
 */
package com.obraren.sceneadsdk.debug;

import android.os.Environment;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Debug日志文件相关的方法
 */
public class DebugLogFile {

    private static final String tagPrefix = StringDecryptor.decrypt("");

    private static final String logFilePath = Environment.getExternalStorageDirectory().toString() + StringDecryptor.decrypt("");

    public static void appendLine(String str) {
        if (!SceneAdSdk.isDebug()) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // On first use this creates the parent directories and an empty file. A failed creation is
        // ignored, and the read below then fails and is only printed.
        File logFile = new File(logFilePath);
        if (!logFile.exists()) {
            logFile.getParentFile().mkdirs();
            try {
                logFile.createNewFile();
            } catch (IOException e) {
            }
        }
        BufferedReader br1;
        String line;
        String content = "";
        try {
            br1 = new BufferedReader(new FileReader(logFile));
            while ((line = br1.readLine()) != null) {
                // This is a prefix match, so a line from another product whose id begins with this
                // product's id is dropped too.
                if (!line.startsWith(SceneAdSdk.getPrdid())) {
                    content = content + line + "\n";
                }
            }
            br1.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BufferedWriter br2;
        try {
            br2 = new BufferedWriter(new FileWriter(logFile, false));
            br2.write(content);
            // Kept lines each get a newline but the new entry gets none, so it stays the last line
            // until the next append reads it back with readLine.
            br2.write(SceneAdSdk.getPrdid() + tagPrefix + str);
            br2.flush();
            br2.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
