/*
 * Callback interface that reports a selected tab's SceneAdPath and whether a swipe selected it.
 */
package com.obraren.sceneadsdk.statistics.support;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

public interface TabSelectListener {

    void onTabSelect(SceneAdPath sceneAdPath, boolean isSwipe);
}
