/*
 * Stores debug key/value settings in one properties file on external storage, reached through a
 * lazily created singleton. Reads and writes do nothing unless the SDK is in debug mode and a
 * permission checked through PermissionUtils is granted; in that case reads return the caller's
 * default. Every key gets the current product id appended, so several products can share one file
 * without clashing. setProperty makes sure the directory and file exist, then storeProperty loads
 * the whole file, changes one entry and writes everything back.
 */
package com.obraren.sceneadsdk.debug;

import android.os.Environment;

import com.blankj.utilcode.util.PermissionUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 广告调试工具集中配置文件存储入口
 */
public class PropertyStore {

    /**
     * This is volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed instance.
     */
    private static volatile PropertyStore instance;
    private static final String dirPath = Environment.getExternalStorageDirectory().toString() + StringDecryptor.decrypt("");
    private static final String filePath = dirPath + File.separator + StringDecryptor.decrypt("");

    private PropertyStore() {
    }

    private void storeProperty(String path, String key, String value) {
        if (!SceneAdSdk.isDebug()) {
            return;
        }
        if (!PermissionUtils.isGranted(StringDecryptor.decrypt(""))) {
            return;
        }
        Properties properties = new Properties();
        InputStream input = null;
        OutputStream output = null;

        try {
            // The file is read completely before the output stream is opened, because opening a
            // FileOutputStream truncates the file and the existing entries would be lost.
            input = new FileInputStream(path);
            properties.load(input);
            output = new FileOutputStream(path);
            properties.setProperty(key, value);
            properties.store(output, StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""));
        } catch (IOException ex) {
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public static PropertyStore getInstance() {
        if (instance == null) {
            synchronized (PropertyStore.class) {
                if (instance == null) {
                    instance = new PropertyStore();
                }
            }
        }
        return instance;
    }

    public synchronized String getProperty(String key, String defaultValue) {
        if (!SceneAdSdk.isDebug()) {
            return defaultValue;
        }
        if (!PermissionUtils.isGranted(StringDecryptor.decrypt(""))) {
            return defaultValue;
        }
        Properties properties = new Properties();
        String result;
        try (FileInputStream input = new FileInputStream(filePath)) {
            properties.load(input);
            // Looks up key plus product id, which matches the suffix setProperty adds. A missing
            // file or any read error returns defaultValue.
            result = properties.getProperty(key + SceneAdSdk.getPrdid(), defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
        return result;
    }

    public synchronized void setProperty(String key, String value) {
        if (!SceneAdSdk.isDebug()) {
            return;
        }
        if (!PermissionUtils.isGranted(StringDecryptor.decrypt(""))) {
            return;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // File.mkdir creates only the last path level, so the parent of dirPath must already
            // exist.
            dir.mkdir();
        }
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        storeProperty(filePath, key + SceneAdSdk.getPrdid(), value);
    }

}
