/*
 * Lenient string-to-number conversions that return zero for null, empty or unparseable input, plus
 * a dp-to-pixel helper built on them.
 */
package unnamed

import com.blankj.utilcode.util.SizeUtils

/**
 * 字符串转换为Int
 */
fun String?.parseIntOrZero(): Int {
    try {
        return if (this.isNullOrEmpty()) 0 else this.toInt()
    } catch (e: Exception) {
        // Any parse failure, such as "12a", falls back to 0.
        return 0
    }
}

/**
 * 字符串转换为Float
 */
fun String?.parseFloatOrZero(): Float {
    try {
        return if (this.isNullOrEmpty()) 0f else this.toFloat()
    } catch (e: Exception) {
        return 0f
    }
}


fun String.dpToPx(): Int{
    // A non-numeric string is treated as 0 dp.
    return SizeUtils.dp2px(this.parseFloatOrZero())
}
