/*
 * Resolves a reward-unit word and substitutes it for a placeholder pattern in strings and TextView
 * text. The resolved unit is cached in a static field after the first non-empty lookup. The unit
 * comes from the SDK params when set, otherwise from a fixed product-id match, otherwise from a
 * default string.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import android.text.TextUtils;
import android.widget.TextView;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * 利用{@link #replaceInTextView(TextView)}方法来替换{@link TextView}中的奖励单位
 */
public class RewardTextUtils {

    /**
     * Once a non-empty unit is cached, it is returned for the rest of the process, even if the SDK
     * params change later. An empty result is recomputed on every call.
     */
    public static String cachedRewardUnit;

    public static final String placeholderRegex = StringDecryptor.decrypt("");

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    public static void replaceInTextView(TextView textView) {
        if (textView == null) {
            return;
        }
        CharSequence text = textView.getText();
        // Only plain String text is replaced; spanned or styled CharSequence text is left as it
        // is.
        if (text instanceof String) {
            text = ((String) text).replaceAll(placeholderRegex, getRewardUnit2());
            textView.setText(text);
        }
    }

    /**
     * 判断 prdid 是否在 14000~14499 区间内
     */
    public static boolean isCoinRewardType() {
        try {
            // A null or non-numeric product id makes Integer.valueOf throw NumberFormatException,
            // which yields false. For example, "14200" gives true and "14500" gives false.
            int prdid = Integer.valueOf(SceneAdSdk.getPrdid());
            return prdid >= 14000 && prdid <= 14499;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String getRewardUnit2() {
        if (!TextUtils.isEmpty(cachedRewardUnit)) {return cachedRewardUnit;}
        String currentPrdid = SceneAdSdk.getPrdid();
        String result = StringDecryptor.decrypt("");
        String rewardUnit;
        if (SceneAdSdk.getParams() != null) {
            rewardUnit = SceneAdSdk.getParams().getRewardUnit();
        } else {
            rewardUnit = "";
        }
        // Priority is the configured unit first, then the fixed product-id match, else the default
        // assigned above.
        if (!TextUtils.isEmpty(rewardUnit)) {
            result = rewardUnit;
        } else if (StringDecryptor.decrypt("").equals(currentPrdid)) {
            result = StringDecryptor.decrypt("");
        }
        cachedRewardUnit = result;
        return result;
    }

    public static String replacePlaceholders(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.replaceAll(placeholderRegex, getRewardUnit2());
    }
}
