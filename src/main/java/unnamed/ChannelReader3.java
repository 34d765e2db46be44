/*
 * Resolves a numeric channel string for the app and caches it in a static field. getChannel first
 * asks ChannelReader, and only when that result is empty does it scan the installed APK's zip
 * entries for a name with a given prefix. It then splits that name, keeps the second piece, and
 * accepts it only if it parses as an integer.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.app.StringDecryptor;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader3 {
    /**
     * Matched entry name: null means not scanned yet, and empty means scanned with no match or a
     * read failure.
     */
    private static String channelEntry;
    public static String channel;

    static {
        StringDecryptor.decrypt("");
    }

    // Scans the APK for the last entry whose name starts with the channel prefix
    private static synchronized void findChannelEntry(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String name = StringDecryptor.decrypt("");
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(name)) {
                    // There is no break, so when several entries match, the last one in
                    // enumeration order wins.
                    channelEntry = entryName;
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
            // Set to empty even after an IOException, so getChannel never rescans the APK.
            if (channelEntry == null) {
                channelEntry = "";
            }
        }
    }

    public static String getChannel(Context context) {
        // An empty result is not treated as cached, so each call asks ChannelReader again, but the
        // APK scan still runs at most once.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        channel = ChannelReader.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            if (channelEntry == null) {
                findChannelEntry(context);
            }
            String[] split = channelEntry.split(StringDecryptor.decrypt(""));
            channel = "";
            // Fewer than two pieces, for example from an empty entry name, leaves the channel
            // empty.
            if (split.length >= 2) {
                channel = split[1];
            }
            try {
                // This only validates the piece; the string form is kept, so "007" stays "007",
                // while text or a value beyond int range becomes empty.
                Integer.parseInt(channel);
            } catch (Exception e) {
                channel = "";
            }
        }
        return channel;
    }
}
