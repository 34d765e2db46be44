/*
 * Defines the points-wall module contract: a result listener, a display label and an SDK start
 * tied to a scene config. The nested DefaultModule is a fallback whose three methods only log a
 * not-supported message, so callers get no listener callback from it.
 */
package com.obraren.content.module;

import android.app.Activity;

import androidx.annotation.Keep;

import com.obraren.app.StringDecryptor;
import com.obraren.content.ContentLog;
import com.obraren.content.model.SceneConfig;
import com.obraren.content.scene.integral.jxw.JuXiangWanLabel;
import com.obraren.content.scene.integral.jxw.JuXiangWanListener;

/**
 * 聚享玩 interface
 */
@Keep
public interface IJuXiangWanSceneModule extends IContentModule {

    /**
     * 设置添加监听器
     */
    void setListener(JuXiangWanListener listener);

    /**
     * 设置展示模块
     */
    void setShowModule(JuXiangWanLabel label);

    /**
     * 启动SDK
     */
    void startSdk(Activity activity, SceneConfig sceneConfig);

    @Keep
    final class DefaultModule extends BaseDefaultModule implements IJuXiangWanSceneModule {

        /**
         * Shared message that every fallback method logs.
         */
        private static final String ERROR_MSG = StringDecryptor.decrypt("");

        @Override
        public void setListener(JuXiangWanListener listener) {
            ContentLog.notSupport(ERROR_MSG);
        }

        @Override
        public void setShowModule(JuXiangWanLabel label) {
            ContentLog.notSupport(ERROR_MSG);
        }

        @Override
        public void startSdk(Activity activity, SceneConfig sceneConfig) {
            ContentLog.notSupport(ERROR_MSG);
        }
    }
}
