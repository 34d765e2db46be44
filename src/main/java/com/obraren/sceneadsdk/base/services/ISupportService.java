/*
 * Entry points to the support module: winning, sign-in and general dialogs, the wheel, the sign
 * activity, the withdraw screen, the Jdd dialog and a new-user dialog. Callers reach it through
 * ModuleService.getService. When no module registered an implementation, they get the nested
 * EmptyService, and every call then does nothing. Most calls carry a SceneAdPath along with the
 * request.
 */
package com.obraren.sceneadsdk.base.services;

import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.base.beans.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * 福利支持模块服务（弹窗、提现、转盘等）
 */
public interface ISupportService {

    /**
     * There are two overloads: this one takes only a position id, and the next takes a prepared
     * GeneralWinningDialogBean.
     */
    void showGeneralWinningDialog(String positionId, SceneAdPath path);

    void showGeneralWinningDialog(GeneralWinningDialogBean bean, SceneAdPath path);

    void showGeneralWinningDialog2(GeneralWinningDialogBean bean, SceneAdPath path);

    void showQzxSignInDialog(QzxSignInDialogBean bean, SceneAdPath path);

    void openWheel(String positionId, SceneAdPath path);

    void openSignFuliActivity(Context context, Intent intent);

    void launchWithdrawActivity(Context context);

    void LaunchGeneralDialog(Context context, int dialogType, String dialogTitle, SceneAdPath path);

    void openJddDialog(Context context, int coin, long time, SceneAdPath path);

    void showZjtxNewUserDialog(String data);

    /**
     * No-op fallback. Calls are accepted and ignored, so a missing support module fails silently
     * instead of throwing.
     */
    class EmptyService implements ISupportService {
        @Override public void showGeneralWinningDialog(String positionId, SceneAdPath path) { }
        @Override public void showGeneralWinningDialog(GeneralWinningDialogBean bean, SceneAdPath path) { }
        @Override public void showGeneralWinningDialog2(GeneralWinningDialogBean bean, SceneAdPath path) { }
        @Override public void showQzxSignInDialog(QzxSignInDialogBean bean, SceneAdPath path) { }
        @Override public void openWheel(String positionId, SceneAdPath path) { }
        @Override public void openSignFuliActivity(Context context, Intent intent) { }
        @Override public void launchWithdrawActivity(Context context) { }
        @Override public void LaunchGeneralDialog(Context context, int dialogType, String dialogTitle, SceneAdPath path) { }
        @Override public void openJddDialog(Context context, int coin, long time, SceneAdPath path) { }
        @Override public void showZjtxNewUserDialog(String data) { }
    }
}
