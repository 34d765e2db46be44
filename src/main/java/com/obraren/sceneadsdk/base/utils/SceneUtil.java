/*
 * Makes ids: a 32-character hex session id from a random UUID with its four dashes removed, and a
 * random int from 0 to Integer.MAX_VALUE minus one.
 */
package com.obraren.sceneadsdk.base.utils;

import java.util.Random;
import java.util.UUID;

/**
 * 会话与随机 id
 */
public class SceneUtil {

    private static final Random RANDOM = new Random();

    public static String newSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static int newRandomIdInt() {
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }
}
