/*
 * Runs a shell command and cuts a token out of its output, and separately runs JavaScript in a
 * WebView on the main thread, choosing the WebView API by platform level.
 */
package com.obraren.toolutil;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.ShellUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.app.StringDecryptor;

import java.util.Scanner;

import unnamed.ThreadHelper;

public class WebViewUtil {

    /**
     * 执行 shell 命令，并从输出中截取结果
     */
    public static String runShellQuery() {
        StringDecryptor.decrypt("");
        String input = ShellUtils.execCmd(String.format(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), false).successMsg;

        // Each output line that contains the marker is sliced between two delimiters. Later
        // matches overwrite earlier ones, so the last matching line wins.
        Scanner sc = new Scanner(input);
        String unsupported = null;
        while (sc.hasNext()) {
            String next = sc.nextLine();
            if (next == null) {
                break;
            }
            if (next.contains(StringDecryptor.decrypt(""))) {
                // The opening delimiter is searched for from index 20 onward, and the slice starts
                // one character after it.
                int beginIndex = next.indexOf(StringDecryptor.decrypt(""), 20);
                int endIndex = next.indexOf(StringDecryptor.decrypt(""), beginIndex);
                unsupported = next.substring(beginIndex + 1, endIndex);
            }
        }
        // If no line matched, Java string concatenation turns the null into the text "null" before
        // the suffix is added.
        unsupported = unsupported + StringDecryptor.decrypt("");

        return unsupported;
    }

    /**
     * web检查并执行js脚本兼容
     */
    public static void evaluateScript(WebView webView, String jsScript) {
        try {
            ThreadHelper.runOnMainThread(() -> {
                // These checks run inside the posted task, so a null view or a blank script is
                // dropped without any error.
                if (webView == null || jsScript == null || TextUtils.isEmpty(jsScript.trim())) {
                    return;
                }
                // evaluateJavascript exists from KitKat (API 19). Older versions load the script
                // as a prefixed URL, and that same URL is also passed to the analytics helper.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(jsScript, null);
                } else {
                    String url = StringDecryptor.decrypt("") + jsScript;
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
