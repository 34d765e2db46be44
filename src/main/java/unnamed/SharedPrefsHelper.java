/*
 * Wraps one SharedPreferences file and a single editor created with it. Put methods stage values
 * on that editor, and nothing is written until commit2 writes synchronously or applyAsync commits
 * on a global worker thread. Getters read straight from preferences and return the default when
 * preferences is null. Instances come only from open or getInstance, which return null when the
 * context is null or opening fails. remove2 uses a fresh editor and commits at once, independent
 * of staged values.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

public final class SharedPrefsHelper
{
    /**
     * Results are discarded; the block only runs these decrypt calls when the class loads.
     */
    static
    {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    private SharedPreferences preferences;
    /**
     * One editor per instance, reused across puts; staged values stay pending until committed.
     */
    private SharedPreferences.Editor editor;

    private SharedPrefsHelper()
    {
    }

    private static void commitAsync(SharedPreferences.Editor editor)
    {
        // The commit runs on the worker thread, so the caller neither waits for it nor sees its
        // result.
        ThreadUtils.runInGlobalWorkThread(new Runnable()
        {
            public void run()
            {
                editor.commit();
            }
        });
    }

    public static SharedPrefsHelper getInstance(Context context)
    {
        return open(context, StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
    }

    public static SharedPrefsHelper open(Context context, String prefName, int mode)
    {
        // Callers must handle a null return here and when opening throws.
        if (context == null)
            return null;

        try
        {
            SharedPrefsHelper helper = new SharedPrefsHelper();
            helper.preferences = context.getSharedPreferences(prefName, mode);
            helper.editor = helper.preferences.edit();
            return helper;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public boolean contains(String key)
    {
        // False for a null key or missing preferences; staged but uncommitted puts are not
        // reflected.
        return (preferences != null) && (key != null) && (preferences.contains(key));
    }

    public void putLong(String key, long value)
    {
        if (editor != null)
            editor.putLong(key, value);
    }

    public boolean getBoolean(String key, boolean defValue)
    {
        if (preferences != null)
            return preferences.getBoolean(key, defValue);
        else
            return defValue;
    }

    public void applyAsync()
    {
        if (editor != null)
            commitAsync(editor);
    }

    public String getString(String key, String defValue)
    {
        if (preferences != null)
            return preferences.getString(key, defValue);
        else
            return defValue;
    }

    public long getLong(String key, long defValue)
    {
        if (preferences != null)
            return preferences.getLong(key, defValue);
        else
            return defValue;
    }

    /**
     * 同步提交
     */
    public boolean commit2()
    {
        if (editor != null)
        {
            // Blocks until the write finishes and returns whether it succeeded.
            return editor.commit();
        }
        else
        {
            return false;
        }
    }

    public void putString(String key, String value)
    {
        if (editor != null)
            editor.putString(key, value);
    }

    public void remove2(String key)
    {
        // Uses its own editor and commits synchronously, so pending puts on the shared editor are
        // neither written nor dropped by this call.
        preferences.edit().remove(key).commit();
    }
}
