/*
 * Formats numbers as strings: doubles are rounded up to a chosen number of decimals, and floats
 * are rounded half-down to one decimal.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatUtils {

    /**
     * 保留几位小数
     * @param d 要格式化的double值
     * @param maximumFractionDigits 保存几位小数
     */
    public static String formatDouble(double d, int maximumFractionDigits){
        try{
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            decimalFormat.setMaximumFractionDigits(maximumFractionDigits);
            decimalFormat.setGroupingSize(0);//设置不按组分割
            // The "0.00" pattern keeps at least two decimals unless the maximum is lower. UP
            // rounds away from zero, so 1.231 with 2 digits gives "1.24" and 1.2 gives "1.20".
            decimalFormat.setRoundingMode(RoundingMode.UP);
            return decimalFormat.format(d);
        }catch (Exception e){
            //format double 异常时，返回原始double值
        }
        return ""+d;
    }

    /**
     * 保留1位小数
     * @param f 要格式化的float值
     */
    public static String formatOneDecimal(float f){
        BigDecimal decimal = new BigDecimal(f);
        // new BigDecimal(float) uses the float's exact binary value. So 0.25f, which is exact,
        // rounds to 0.2, while 0.15f sits slightly above 0.15 and gives 0.2.
        return decimal.setScale(1, BigDecimal.ROUND_HALF_DOWN).toString();
    }
}
