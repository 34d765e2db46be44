/*
 * Shows a one-text-view screen after account logout and offers a static wipe of local data. start
 * opens the screen from any context; logoutOperating recursively empties the activity's cache and
 * files directories while keeping those two directories themselves.
 */
package com.obraren.sceneadsdk.adcore.logout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obraren.app.StringDecryptor;

import java.io.File;

/** Tells the user the account was logged out (cancelled); logoutOperating wipes the app's local data. */
public class LogoutHintActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LogoutHintActivity.class);
        // NEW_TASK lets a non-Activity context, such as the application, start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void logoutOperating(Activity activity) {
        deleteContents(activity.getCacheDir());
        deleteContents(activity.getFilesDir());
    }

    /**
     * Children go before their parent because File.delete fails on a non-empty directory; failed
     * deletes are ignored, and a null or non-directory entry ends recursion since listFiles then
     * returns null.
     */
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            deleteContents(f);
            f.delete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(StringDecryptor.decrypt(""));
        setContentView(text);
    }
}
