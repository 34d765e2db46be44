/*
 * Holds brand keyword lists for Android ROM vendors, plus helpers to read a system property and
 * match keywords. getSystemProperty tries build.prop, then SystemProperties by reflection below
 * API 28, then Build.DISPLAY, and returns "unknown" if all are empty. containsAnyKeyword checks
 * whether either of two strings contains any brand from a list. romInfo is a public static slot
 * for a RomInfo record holding a name and version.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Rom相关信息工具类
 */
public class RomUtils2 {

    /**
     * Nothing in this class assigns it, so it stays null until a caller does.
     */
    public static RomInfo romInfo;

    // 奇酷 360
    public static final String[] QIHOO_BRANDS = {
            "360",
            "qiku"
    };

    // 酷派
    public static final String[] COOLPAD_BRANDS = {
            "coolpad",
            "yulong"
    };

    // 金立
    public static final String[] GIONEE_BRANDS = {
            "gionee",
            "amigo"
    };

    // google
    public static final String[] GOOGLE_BRANDS = {
            "google"
    };

    // htc
    public static final String[] HTC_BRANDS = {
            "htc"
    };

    // 华为
    public static final String[] HUAWEI_BRANDS = {
            "huawei"
    };

    // 乐视
    public static final String[] LETV_BRANDS = {
            "leeco",
            "letv"
    };

    // 联想
    public static final String[] LENOVO_BRANDS = {
            "lenovo"
    };

    // lg
    public static final String[] LG_BRANDS = {
            "lg",
            "lge"
    };

    // 魅族
    public static final String[] MEIZU_BRANDS = {
            "meizu"
    };

    // 摩托罗拉
    public static final String[] MOTOROLA_BRANDS = {
            "motorola"
    };

    // 努比亚
    public static final String[] NUBIA_BRANDS = {
            "nubia"
    };

    // 一加
    public static final String[] ONEPLUS_BRANDS = {
            "oneplus"
    };

    // oppo
    public static final String[] OPPO_BRANDS = {
            "oppo"
    };

    // samsung
    public static final String[] SAMSUNG_BRANDS = {
            "samsung"
    };

    // 锤子
    public static final String[] SMARTISAN_BRANDS = {
            "smartisan"
    };

    // sony
    public static final String[] SONY_BRANDS = {
            "sony"
    };

    // vivo
    public static final String[] VIVO_BRANDS = {
            "vivo"
    };

    // 小米
    public static final String[] XIAOMI_BRANDS = {
            "xiaomi"
    };

    // 中兴
    public static final String[] ZTE_BRANDS = {
            "zte"
    };

    /**
     * Each step runs only when the previous one produced an empty value; for example, on API 30
     * with the property missing from build.prop, reflection is skipped and the lower-cased
     * Build.DISPLAY is returned.
     */
    public static String getSystemProperty(String propName) {
        String line = "";
        // TextUtils.isEmpty("") is always true, so this only tests propName; a null or empty
        // propName goes straight to the Build.DISPLAY fallback.
        if (!TextUtils.isEmpty(propName) && TextUtils.isEmpty("")) {
            // 先读取 build.prop
            String fileValue = "";
            try {
                Properties properties = new Properties();
                // Any failure opening or parsing the file is swallowed and leaves fileValue empty.
                properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
                fileValue = properties.getProperty(propName, "");
            } catch (Exception ex){}
            // Reflection runs only when build.prop gave nothing and the API level is below 28;
            // otherwise the file value, possibly empty, is used.
            if (TextUtils.isEmpty(fileValue) && Build.VERSION.SDK_INT < 28) {
                // 通过反射读取系统属性
                try {
                    Class clazz = Class.forName("android.os.SystemProperties");
                    // get is static, so the receiver passed to invoke is ignored; the empty
                    // default makes a missing property return "".
                    line = (String) clazz.getMethod("get", String.class, String.class).invoke(clazz, propName, "");
                } catch (Exception e) {
                }
            } else {
                line = fileValue;
            }
        }

        // 取不到时退回到 Build.DISPLAY
        if (TextUtils.isEmpty(line) || line.equals("unknown")) {
            // A literal "unknown" is treated as missing too; Build.DISPLAY is lower-cased to match
            // the case of the brand lists.
            try {
                String display = Build.DISPLAY;
                if (!TextUtils.isEmpty(display)) {
                    line = display.toLowerCase();
                }
            } catch (Throwable e) {
            }
        }
        // Never returns null or empty.
        return !TextUtils.isEmpty(line) ? line : "unknown";
    }

    /**
     * Case-sensitive substring test on both strings, and both must be non-null; with no brands it
     * returns false. Example: display "coolpad_v1" with COOLPAD_BRANDS matches on "coolpad".
     */
    public static boolean containsAnyKeyword(String romString, String display, String... brands) {
        for (String brand : brands) {
            if (romString.contains(brand) || display.contains(brand)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plain holder with public fields that may be null, which toString prints as "null".
     */
    public static class RomInfo {
        public String name;
        public String version;

        @Override
        public String toString() {
            return "RomInfo{name=" + name + ", version=" + version + '}';
        }
    }
}
