/*
 * Plain settings object for the persistent notification: its title, content, icon and the Activity
 * opened on tap, filled through a Builder.
 */
package unnamed;

import android.app.Activity;

/** 保活通知的标题、内容、图标和点击跳转的页面 */
public class KeepAliveConfig {
    /**
     * These fields are package-private, so KeepAliveManager reads them directly; the title also
     * names the notification channel.
     */
    String title;
    String content;
    int icon;
    Class<? extends Activity> activity;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every setter mutates one shared instance and build returns that same object, so setters
     * called after build still change the built config.
     */
    public static class Builder {
        private final KeepAliveConfig config = new KeepAliveConfig();

        public Builder setNotificationTitle(String title) {
            config.title = title;
            return this;
        }

        public Builder setNotificationContent(String content) {
            config.content = content;
            return this;
        }

        public Builder setNotificationIcon(int icon) {
            config.icon = icon;
            return this;
        }

        public Builder setNotificationActivity(Class<? extends Activity> activity) {
            config.activity = activity;
            return this;
        }

        public KeepAliveConfig build() {
            return config;
        }
    }
}
