/*
 * Exposes a source object built by the Tuia module and a launcher for a scene. The nested
 * EmptyService returns null and ignores launches, so callers of generateTuiaFoxAdSource must
 * handle null.
 */
package com.obraren.sceneadsdk.base.services;

import android.content.Context;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * 推啊广告服务
 */
public interface ITuiaAdService {

    Object generateTuiaFoxAdSource();

    void launchTuia(Context context, String sceneId, int showAdType, SceneAdPath path);

    class EmptyService implements ITuiaAdService {
        @Override public Object generateTuiaFoxAdSource() { return null; }
        @Override public void launchTuia(Context context, String sceneId, int showAdType, SceneAdPath path) { }
    }
}
