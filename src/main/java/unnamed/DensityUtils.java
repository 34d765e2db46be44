package unnamed;

import android.content.Context;

/**
 * 屏幕的分辨率为设备像素，即以px表示。
 但是不同的Android设备可能会有不同的尺寸。因此通常会采用密度无关的单位dp来描述尺寸，dp会根据屏幕密度按比例分配，生成实际像素大小。
 再次凸显DP的作用：
 ·屏幕密度越高，每个像素点占的物理尺寸就越小，视觉上显示效果也越清晰。
 ·同一尺寸，屏幕密度越高，像素数越多。像素数越多，每个像素所占的物理尺寸越小。显示效果，视觉上越清晰。

 dpi：dots per inch 意思是每英寸多少个像素点，
 dp：计量单位 媲美px单位的，单位密度像素。
 */

public final class DensityUtils {
    /**
     * dp 转 px（四舍五入）
     */
    public static int dpToPx(Context context, double dpValue) {
        return (int)(dpValue * (double)context.getResources().getDisplayMetrics().density + (double)0.5F);
    }
}
