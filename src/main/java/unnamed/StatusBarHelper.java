/*
 * Reads the status bar height from the framework's internal dimen resource by reflection and
 * caches it in a static field. It also sorts the device maker into Xiaomi, Huawei or other using
 * QMUIDeviceHelper.
 */
package unnamed;

import android.content.Context;

import com.qmuiteam.qmui.util.QMUIDeviceHelper;

public class StatusBarHelper {
    private static int sStatusBarHeight = -1;

    /**
     * 获取状态栏高度，通过反射读取系统资源，结果会被缓存
     *
     * @param context Context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // A value of -1 means the height has not been read yet. If reflection fails, -1 stays in
        // place and is returned, and the lookup is tried again on the next call.
        if (sStatusBarHeight == -1) {
            try {
                Class<?> statusBarClass = Class.forName("com.android.internal.R$dimen");
                Object object = statusBarClass.newInstance();
                int id = Integer.parseInt(statusBarClass.getField("status_bar_height").get(object).toString());
                sStatusBarHeight = context.getResources().getDimensionPixelSize(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return sStatusBarHeight;
    }

    /** 未知 */
    private static final int UNKNOWN = 1;
    /** 小米 */
    private static final int MIUI = 2;
    /** 华为 */
    private static final int EMUI = 3;

    /** 获取手机厂商类型（小米/华为/其它） */
    public static int getRomType() {

        // Xiaomi is checked before Huawei, and any other maker returns UNKNOWN (1).
        if (QMUIDeviceHelper.isXiaomi()) {
            return MIUI;
        } else if (QMUIDeviceHelper.isHuawei()) {
            return EMUI;
        } else {
            return UNKNOWN;
        }
    }
}
