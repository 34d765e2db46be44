/*
 * Preloads three ad workers and chains how they are shown. preLoadAdWorker preloads the
 * full-screen ad, then the interaction ad, then the feed ad rendered into the given container.
 * When the full-screen ad closes or fails, showInteraction shows the interaction ad. When that ad
 * closes or fails to show, adWorkLive posts true and the feed ad is shown. Each show is skipped
 * while its worker is still null.
 */
package com.obraren.page.safedetect;

import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.tools.base.live.LiveDecoration;
import com.obraren.app.StringDecryptor;
import com.obraren.business.ad.PreLoadAdWorker;
import com.obraren.business.view.ad.SignalPlusResultFeedRender;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.tool.base.viewmodel.AbstractViewModel;

import unnamed.PreLoadConfig;
import unnamed.PreLoadManager;

public class SafeDetectViewModel extends AbstractViewModel {

    /**
     * 全屏视频预加载
     */
    private PreLoadAdWorker mFull;

    private PreLoadAdWorker mFlowAdWorker;

    private PreLoadAdWorker mInteraction;
    private final DetectRepo repo = new DetectRepo();
    /**
     * Only ever receives true, from the interaction listener. postValue allows it to be set from
     * any thread.
     */
    private final LiveDecoration<Boolean> adWorkLive = new LiveDecoration<>();

    private void preloadFlow(ViewGroup adContainer) {

        AdWorkerParams params = new AdWorkerParams();
        //前端渲染
        params.setBannerContainer(adContainer);
        // The render factory ignores its own arguments and always uses the top activity and the
        // given container.
        params.setCusStyleRenderFactory((viewType, activity, viewGroup, nativeAd) -> new SignalPlusResultFeedRender(ActivityUtils.getTopActivity(), adContainer));
        //feed流广告
        PreLoadConfig.Builder builder = new PreLoadConfig.Builder();
        builder.setAdPosition(StringDecryptor.decrypt("AAMBCA=="));
        builder.setAdWorkerParams(params);
        PreLoadConfig adRequest = builder.build();
        mFlowAdWorker = PreLoadManager.getInstance().fetchWorker(ActivityUtils.getTopActivity(), adRequest);
        mFlowAdWorker.preload();
    }


    private void preloadInteraction() {
        PreLoadConfig.Builder builder = new PreLoadConfig.Builder();
        builder.setAdPosition(StringDecryptor.decrypt("AAMAAQ=="));
        builder.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdClosed() {
                // Posting true tells the observing fragment to reveal its result panel before the
                // feed ad is shown.
                adWorkLive.postValue(true);
                //开始展示信息流
                if (mFlowAdWorker != null) {
                    mFlowAdWorker.show(ActivityUtils.getTopActivity());
                }
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                super.onAdShowFailed(errorInfo);
                adWorkLive.postValue(true);
                if (mFlowAdWorker != null) {
                    mFlowAdWorker.show(ActivityUtils.getTopActivity());
                }
            }
        });
        PreLoadConfig adRequest = builder.build();
        mInteraction = PreLoadManager.getInstance().fetchWorker(ActivityUtils.getTopActivity(), adRequest);
        mInteraction.preload();

    }

    private void showInteraction(){
        if (mInteraction != null) {
            mInteraction.show(ActivityUtils.getTopActivity());
        }
    }
    public LiveDecoration<Boolean> getAdWorkLive() {
        return adWorkLive;
    }

    public DetectRepo getRepo() {
        return repo;
    }

    /**
     * 预加载广告工具
     * @param adContainer 广告控件容器
     */
    public void preLoadAdWorker(ViewGroup adContainer) {

        //全屏视频插屏
        PreLoadConfig.Builder builder = new PreLoadConfig.Builder();
        builder.setAdPosition(StringDecryptor.decrypt("AAMAAA=="));
        builder.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdClosed() {
                // Closing, a show failure and a load failure all continue the chain, so a failed
                // full-screen ad does not stop the interaction ad.
                showInteraction();
            }

            @Override
            public void onAdShowFailed() {
                super.onAdShowFailed();
                showInteraction();
            }

            @Override
            public void onAdFailed(String message) {
                showInteraction();
            }
        });
        PreLoadConfig adRequest = builder.build();
        mFull = PreLoadManager.getInstance().fetchWorker(ActivityUtils.getTopActivity(), adRequest);
        // mFull, mInteraction and mFlowAdWorker are all assigned within this call, so the show
        // methods do nothing before it runs.
        mFull.preload();

        //预加载插屏
        preloadInteraction();
        //预加载信息流
        preloadFlow(adContainer);

    }

    /**
     * 显示全屏视频广告
     */
    public void showFull() {

        // Called by the fragment 800 ms after detection finishes. This is the first step of the ad
        // chain.
        if (mFull != null) {
            mFull.show(ActivityUtils.getTopActivity());
        }
    }
}
