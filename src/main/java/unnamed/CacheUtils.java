/*
 * Measures and clears the app's internal cache directory, plus the external cache directory when
 * the external storage state matches a fixed value. Sizes are summed recursively in bytes by
 * getDirSize and turned into text by formatSize.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.obraren.app.StringDecryptor;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理
 *
 */
public class CacheUtils {

    /**
     * 格式化单位
     */
    public static String formatSize(double size) {
        // Each step divides by 1024. For example, 1536 bytes gives 1.5 KB, which fails the MB test
        // and becomes "1.50" plus the KB suffix; anything under 1024 bytes returns a fixed string
        // with no number.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return StringDecryptor.decrypt("");
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString keeps the printed decimal form of the double before
            // rounding half-up to two places.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + StringDecryptor.decrypt("");
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + StringDecryptor.decrypt("");
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + StringDecryptor.decrypt("");
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + StringDecryptor.decrypt("");
    }

    /**
     * 获取缓存文件的大小
     */
    public static String getCacheSize(Context context) {
        long fileSize = 0;
        String cacheSize;
        File filesDir = context.getCacheDir();
        // The byte total is accumulated as a long across both cache directories before any
        // formatting.
        fileSize += getDirSize(filesDir);

        if (Environment.getExternalStorageState().equals(StringDecryptor.decrypt(""))) {
            File externalFilesDir = context.getExternalCacheDir();
            fileSize += getDirSize(externalFilesDir);
        }
        cacheSize = formatSize(fileSize);
        return cacheSize;
    }

    //删除指定目录下文件及目录
    private static boolean deleteDirectory(File dir) {
        // Deletes depth-first because a directory can only be removed once it is empty, and stops
        // at the first child that fails, returning false with the rest left in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    boolean success = deleteDirectory(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
            }
        }

        // A null directory counts as a failure; otherwise the directory itself is deleted too, not
        // just its contents.
        if (dir == null) {
            return false;
        }
        return dir.delete();
    }

    public static void clearCache(Context context) {
        File filesDir = context.getCacheDir();

        // The boolean result is ignored, so a partial deletion fails silently.
        deleteDirectory(filesDir);

        if (Environment.getExternalStorageState().equals(StringDecryptor.decrypt(""))) {
            File externalFilesDir = context.getExternalCacheDir();

            deleteDirectory(externalFilesDir);
        }
    }

    public static long getDirSize(File dir) {
        long size = 0;
        File flist[] = null;
        try {
            // listFiles returns null for a plain file or an unreadable directory, which adds
            // nothing; a null dir throws inside the try, is printed, and yields 0.
            flist = dir.listFiles();
            if (flist != null) {
                for (File cf : flist) {
                    if (cf.isDirectory()) {
                        //递归
                        size += getDirSize(cf);
                    } else {
                        size += cf.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
}
