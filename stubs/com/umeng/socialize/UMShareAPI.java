// Stand-in for the Umeng share SDK (not served): a profile request answers onStart, then onComplete with the
// "get profile" action (2) and a profile made from the platform (Umeng's profile keys).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;
    UMShareConfig config;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> profile = new HashMap<>();
        String id = platform.name().toLowerCase();
        for (String key : new String[]{"uid", "openid", "unionid", "accessToken", "refreshToken", "name", "iconurl"}) {
            profile.put(key, id + "-" + key);
        }
        profile.put("expiration", "7200");
        profile.put("gender", "");
        listener.onComplete(platform, 2, profile);
    }
}
