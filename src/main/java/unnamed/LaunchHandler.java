/*
 * Single entry point that takes a context and an action JSON and returns a boolean.
 */
package unnamed;

import android.content.Context;

/**
 * 跳转协议处理器
 */
public interface LaunchHandler {

    boolean doLaunch(Context context, String actionJson);
}
