package unnamed;

import android.app.Activity;

/** The keep-alive notification: its title, text, icon and the screen a tap opens. */
public class KeepAliveConfig {
    String title;
    String content;
    int icon;
    Class<? extends Activity> activity;

    public static Builder builder() {
        return new Builder();
    }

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
