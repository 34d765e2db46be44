/*
 * Stores token, user id and channel in files under StoragePaths2.APP_DIR_PATH, one file per key,
 * and keeps each value in a static field. Each line in a file is a product id, a separator and a
 * value. Setters write the file and then update the field; getters read the file only while the
 * field is unset. All public methods do nothing, or return an empty string, when DebugSwitch was
 * disabled at class load. getCachedPrdId instead reads one shared file on external storage,
 * looking up the product id.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.DebugSwitch;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * des 本地固定储存，这个地方暂时存储本地常用的一些属性
 */
public class LocalKeyValueStore {
    private static final String userIdKey = StringDecryptor.decrypt("");
    private static final String channelKey = StringDecryptor.decrypt("");
    private static final String tokenKey = StringDecryptor.decrypt("");
    /**
     * Filled by the setters, or lazily by the getters on first read.
     */
    private static String cachedToken;
    private static String cachedUserId;
    private static String cachedChannel;
    private static String cachedPrdId;
    private static final String fieldSeparator = StringDecryptor.decrypt("");
    private static final String storageFilePath = Environment.getExternalStorageDirectory().toString() +
            StringDecryptor.decrypt("");

    /**
     * Read once at class load, so changing DebugSwitch later has no effect here.
     */
    private static boolean enabled = DebugSwitch.isEnabled();

    public static void setToken(Context context, String token) {
        if (!enabled) return;
        writeValue(context, tokenKey, token);
        cachedToken = token;
    }

    private static String readStoredValue(String key) {
        // Each key has its own file, named by appending the key to the app directory path. A
        // missing file yields an empty string and is not created.
        final File file = new File(StoragePaths2.APP_DIR_PATH + key);
        if (!file.exists()) {
            return "";
        }
        // The lookup uses the current product id, so values written under another product are not
        // returned.
        return readValueFromFile(file, ProviderRouter.getInstance().getLoginService().getPrdId());
    }

    /**
     * 打开或者创建
     */
    private static File openOrCreateFile(String dirPath, String fileName) {
        final File dir = new File(dirPath);
        if (!dir.exists()) {
            // Only the directory is made here; the file itself is created later by rewriteFile if
            // it is still missing.
            dir.mkdirs();
        }

        return new File(dirPath, fileName);
    }

    public static void setUserId(Context context, String userId) {
        if (!enabled) return;
        writeValue(context, userIdKey, userId);
        cachedUserId = userId;
    }

    public static String getCachedPrdId() {
        if (!enabled) return "";
        // An empty result counts as uncached, so an empty read is repeated on every call.
        if (TextUtils.isEmpty(cachedPrdId)) {
            cachedPrdId = readKeyValue(ProviderRouter.getInstance().getLoginService().getPrdId());
        }
        return cachedPrdId;
    }

    public static void setChannel(Context context, String channel) {
        if (!enabled) return;
        writeValue(context, channelKey, channel);
        cachedChannel = channel;
    }

    private static String readKeyValue(String key) {
        String value = "";
        File dbPathFile = new File(storageFilePath);
        if (!dbPathFile.exists()) {
            dbPathFile.getParentFile().mkdirs();
            try {
                dbPathFile.createNewFile();
            } catch (IOException e) {
            }
        }
        try (BufferedReader br = new BufferedReader(new FileReader(dbPathFile))) {
            String line;
            while ((line = br.readLine()) != null) {
                // Every matching line is visited and the last one wins. startsWith also matches
                // longer ids, so key 12 picks up a line beginning with 123.
                if (line.startsWith(key)) {
                    // split treats the separator as a regex, and only the second field is kept, so
                    // a value containing the separator is cut off at it.
                    String[] split = line.split(fieldSeparator);
                    if (split.length >= 2) {
                        value = split[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getChannel() {
        if (!enabled) return "";
        // Channel is cached on null only, unlike token and user id, so an empty stored channel is
        // read once and then kept.
        if (cachedChannel == null) {
            cachedChannel = readStoredValue(channelKey);
        }
        return cachedChannel;
    }

    public static String getUserId() {
        if (!enabled) return "";
        if (TextUtils.isEmpty(cachedUserId)) {
            cachedUserId = readStoredValue(userIdKey);
        }
        return cachedUserId;
    }

    private static void writeValue(Context context, String key, String value) {
        // Empty values and a null context are ignored, so the setters can never clear a stored
        // value.
        if (TextUtils.isEmpty(value) || context == null) {
            return;
        }
        final String appDirPath = StoragePaths2.APP_DIR_PATH;
        File file = new File(appDirPath + key);
        if (!file.exists()) {
            openOrCreateFile(appDirPath, key);
        }
        rewriteFile(file, value);
    }

    public static String getToken() {
        if (!enabled) return "";
        if (TextUtils.isEmpty(cachedToken)) {
            cachedToken = readStoredValue(tokenKey);
        }
        return cachedToken;
    }

    /**
     * 以应产品id为key读取文件里面的值
     */
    private static String readValueFromFile(File file, String key) {
        String value = "";
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = br.readLine()) != null) {
                if (line.startsWith(key)) {
                    String[] split = line.split(fieldSeparator);
                    if (split.length >= 2) {
                        value = split[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 这个方法标识，更新指定的，至于这个文件是几个产品公用的还是单独的，请自行拆分
     */
    private static void rewriteFile(final File file, String value) {
        if (!enabled) return;
        if (TextUtils.isEmpty(value)) {
            return;
        }

        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        String totalString = "";
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                // Lines from other products are kept and every line starting with the current
                // product id is dropped, so the file ends with one line for this product.
                if (!line.startsWith(ProviderRouter.getInstance().getLoginService().getPrdId())) {
                    // Kept lines get a newline but the new line does not; the next rewrite still
                    // reads it back as a whole line, so the format holds.
                    totalString += line + "\n";
                }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Opening with append set to false truncates the file before the rebuilt content is
            // written.
            BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
            writer.write(totalString);
            writer.write(ProviderRouter.getInstance().getLoginService().getPrdId() + fieldSeparator + value);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
