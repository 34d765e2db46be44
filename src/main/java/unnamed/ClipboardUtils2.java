/*
 * Copies a string to the system clipboard as a plain-text clip.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.obraren.app.StringDecryptor;

/**
 * 剪切板工具类2
 */
public class ClipboardUtils2 {

    public static void copyToClipboard(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(StringDecryptor.decrypt(""));
        ClipData mClipData = ClipData.newPlainText(StringDecryptor.decrypt(""), content);
        // If the service lookup returns null, nothing is copied and no error is raised.
        if (cm != null) {
            cm.setPrimaryClip(mClipData);
        }
    }
}
