/*
 * Picks a random int in the half-open range from a to b using a new Random on each call.
 */
package com.obraren.toolutil;

import java.util.Random;

public class RandomUtil {
    /**
     * 获取 [a,b) 的一个随机数
     *
     * @return int随机数
     */
    public static int randomInRange(int a, int b) {
        if (b != a && b > a) {
            Random ran = new Random();
            // For a=3 and b=7, nextInt(4) gives 0 to 3, so the result is 3 to 6.
            return a + ran.nextInt(b - a);
        }
        return 2;
    }
}
