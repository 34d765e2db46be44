/*
 * Page controls a web interface reaches through its container. It can close or reload the page and
 * show or hide the loading page and dialog. It can show reward and exit-reward views and toggle
 * back-press, resume/pause, pull-to-refresh and reload-on-login handling. It can also get the
 * hosting Activity and the groups that take banner and native ads.
 */
package com.obraren.sceneadsdk.base.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;

/**
 * 承载网页的容器：网页接口通过它控制页面
 */
public interface IBaseWebViewContainer {
    void close();

    void enableOnBackPressed(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void enablePullToRefresh(boolean enable);

    void enableReloadWhenLogin(boolean enable);

    Activity getActivity();

    ViewGroup getBannerContainer();

    ViewGroup getNativeAdGroup();

    void hideLoadingPage();

    void hideLoadingDialog();

    void setActionButtons(String buttons);

    void onRefreshComplete();

    void updateTipStatus(int isFinished);

    void pullToRefresh();

    void reload();

    void showExitRewardView(AdModuleExcitationBean excitationBean);

    void showLoadingDialog();

    void showLoadingPage();

    void showRewardView(AdModuleExcitationBean excitationBean);
}
