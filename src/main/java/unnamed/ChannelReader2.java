/*
 * Resolves a channel name through a fixed order of fallbacks and caches it in a static field.
 * getChannel returns the cache first; then, only when DebugSwitch is on, a stored user id; then
 * ChannelReader.getChannel; then the part after a separator in an APK entry name with a decrypted
 * prefix; and finally the default taken from the login service when the class loads.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.DebugSwitch;
import com.obraren.tool.utils.LogUtils2;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader2 {

    /**
     * Read once in the static initializer, so the login service must be reachable when this class
     * first loads.
     */
    private static String defaultChannel;

    /**
     * Null means the APK has not been scanned; after a scan it holds the matching entry name or an
     * empty string.
     */
    private static String channelFromApk;
    private static String channelCache;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        defaultChannel = ProviderRouter.getInstance().getLoginService().getChannel();
    }

    /**
     * Scans every entry of the installed APK; if several names match the prefix, the last one in
     * enumeration order wins.
     */
    private static synchronized void readChannelFromApk(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String sourceDir = appInfo.sourceDir;
        String channelFilePrefix = StringDecryptor.decrypt("");
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(channelFilePrefix)) {
                    channelFromApk = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Set in finally so that even after an IO failure the scan counts as done and the
            // split in getChannel never sees null.
            if (channelFromApk == null) {
                channelFromApk = "";
            }
        }
    }

    /** 获取渠道名称。优先使用缓存，其次读取渠道信息，再从安装包条目名解析，否则返回默认值。 */
    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channelCache)) {
            return channelCache;
        }

        // DEBUG模式下，优先使用userId作为渠道
        if (DebugSwitch.isEnabled()) {
            String userId = LocalKeyValueStore.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                LogUtils2.logDebugWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + userId);
                return userId;
            }
        }

        channelCache = ChannelReader.getChannel(context);
        LogUtils2.logDebugWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + channelCache);

        if (TextUtils.isEmpty(channelCache)) {
            if (channelFromApk == null) {
                readChannelFromApk(context);
            }
            // A limit of 2 keeps everything after the first separator match in one piece; a name
            // without the separator, or an empty string, gives one element and leaves channelCache
            // empty.
            String[] filenames = channelFromApk.split(StringDecryptor.decrypt(""), 2);
            if (filenames.length >= 2) {
                channelCache = filenames[1];
            }
            // channelFromApk is non-null after the first scan, so the APK is read at most once per
            // process even when the default is used.
            if (TextUtils.isEmpty(channelCache)) {
                channelCache = defaultChannel;
            }
            LogUtils2.logDebugWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + channelCache);
        }
        return channelCache;
    }
}
