/*
 * Runs a network speed test and turns its callbacks into LiveDecoration values that a view
 * observes, while chaining ads around the test. startSpeed builds a SpeedTestManager whose delay
 * and speed callbacks feed showDelay and formatSpeed, and its onStart schedules
 * showFullAdOrFinish. In release builds, closing the full-screen ad leads to the interaction ad.
 * That ad's close or show failure notifies the registered SpeedFinishListener, stops the manager
 * and shows the flow ad. Other builds skip the ads and finish directly. isSpeeding is shared by
 * these callbacks and the delayed task, and preLoadAdWorker must run first so the ad workers
 * exist.
 */
package com.obraren.page.speedtest.speedinit;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tools.base.live.LiveDecoration;
import com.obraren.app.StringDecryptor;
import com.obraren.business.ad.PreLoadAdWorker;
import com.obraren.page.R;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.tool.base.viewmodel.AbstractViewModel;

import java.util.Locale;

import unnamed.PreLoadConfig;
import unnamed.AppInfoUtils;
import unnamed.NumberFormatUtils;
import unnamed.PreLoadManager;
import unnamed.SpeedFinishListener;
import unnamed.SpeedFormatter;
import unnamed.SpeedTestManager;
import unnamed.ThreadHelper;

/**
 * @描述: 测网速 ViewModel
 */
public class SpeedInitViewModel extends AbstractViewModel {

    // 延迟ms
    private final LiveDecoration<String> delayLive = new LiveDecoration<>();
    // 下载速度mb
    private final LiveDecoration<String> downloadLive = new LiveDecoration<>();
    // 上传速度mb
    private final LiveDecoration<String> uploadLive = new LiveDecoration<>();
    // 速度表百分比
    private final LiveDecoration<Float> speedMeterLive = new LiveDecoration<>();
    // 当前速度
    private final LiveDecoration<String> currentSpeedLive = new LiveDecoration<>();
    // 重置
    private final LiveDecoration<Boolean> resetLive = new LiveDecoration<>();
    // 监测状态
    private final LiveDecoration<Boolean> speedStateLive = new LiveDecoration<>();

    /**
     * Full-screen ad worker, assigned only in preLoadAdWorker. showFullAdOrFinish shows it in
     * release builds, and its close handler hands on to mInteraction.
     */
    private PreLoadAdWorker mFull;
    /**
     * Interaction ad worker; closing it or failing to show it ends the test flow and triggers the
     * flow ad.
     */
    private PreLoadAdWorker mInteraction;
    /**
     * Flow ad worker, rendered into the container passed to preLoadAdWorker and shown after the
     * interaction ad goes away.
     */
    private PreLoadAdWorker mFlowAdWorker;
    /**
     * Replaced on each startSpeed call, after the previous instance has been stopped.
     */
    private SpeedTestManager mSpeedManager;
    /**
     * Set by startSpeed and cleared only by stopSpeed. It is volatile because speed-test
     * callbacks, ad callbacks and the delayed task posted in startVideoWhileSpeed all read it.
     */
    private volatile boolean isSpeeding;
    /**
     * Single listener slot that each registerSpeedListener call replaces; every finish path checks
     * it for null.
     */
    private SpeedFinishListener listener;

    private void formatSpeed(Long currentDownSpeed, Long currentUpSpeed) {
        // Both values must be -1 to request a reset; a single -1 is formatted like any other
        // speed.
        if (currentDownSpeed == -1 && currentUpSpeed == -1) {
            resetLive.postValue(true);
        } else {
            // Only element 0 of each SpeedFormatter result is posted.
            String[] downSpeed = SpeedFormatter.formatSpeed(currentDownSpeed);
            String[] upSpeed = SpeedFormatter.formatSpeed(currentUpSpeed);

            downloadLive.postValue(downSpeed[0]);
            uploadLive.postValue(upSpeed[0]);

            // Only the download speed drives the meter and the current-speed text. The value works
            // out to currentDownSpeed/16384, so 819200 gives 50.0 and a meter fraction of 0.5, and
            // 1638400 gives 100.0 and 1.0. Nothing here caps larger values.
            double kbCurrentSpeed = (currentDownSpeed * 8) / 1024.0 / 128.0;
            speedMeterLive.postValue((float) kbCurrentSpeed / 100);
            // Locale.CHINA fixes the number format of the text regardless of the device locale.
            currentSpeedLive.postValue(String.format(Locale.CHINA, StringDecryptor.decrypt(""), kbCurrentSpeed));
        }
    }

    private void showDelay(String delay) {
        // A null delay means no measurement: the user gets a short toast and the delay field is
        // set to a fixed decrypted text.
        if (delay == null) {
            Toast.makeText(AppInfoUtils.getApplication(), StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
            delayLive.postValue(StringDecryptor.decrypt(""));
        } else {
            // Non-null input is parsed as a double, so a non-numeric string makes
            // Double.parseDouble throw NumberFormatException. A parsed value is then passed to
            // NumberFormatUtils with a digit count of 0.
            String formatDelay = NumberFormatUtils.formatDouble(Double.parseDouble(delay), 0);
            delayLive.postValue(formatDelay);
        }
    }

    private void showFullAdOrFinish() {
        // Runs from the task posted in startVideoWhileSpeed; if stopSpeed ran in the meantime, the
        // test is over and nothing is shown.
        if (!isSpeeding) {
            return;
        }
        // Non-release builds skip the ad and end the test here. The button state is posted, the
        // listener shows the result and the manager is stopped, but isSpeeding stays true until
        // stopSpeed runs.
        if (!AppInfoUtils.isReleaseBuild()) {
            speedStateLive.postValue(false);
            if (listener != null) {
                listener.onFinish();
            }
            if (mSpeedManager != null && isSpeeding) {
                mSpeedManager.stop();
            }
            return;
        }
        // Release path: the rest of the finish flow runs from the mFull listener set in
        // preLoadAdWorker, so that method must already have run.
        mFull.show(ActivityUtils.getTopActivity());
    }

    /**
     * Builds a worker bound to adContainer and starts loading it; it is shown only after the
     * interaction ad closes or fails to show.
     */
    private void preloadFlow(ViewGroup adContainer) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(adContainer);
        PreLoadConfig.Builder builder = new PreLoadConfig.Builder();
        builder.setAdPosition(StringDecryptor.decrypt(""));
        builder.setAdWorkerParams(params);
        PreLoadConfig config = builder.build();
        mFlowAdWorker = PreLoadManager.getInstance().fetchWorker(ActivityUtils.getTopActivity(), config);
        mFlowAdWorker.load();
    }

    private void preloadInteraction() {
        PreLoadConfig.Builder builder = new PreLoadConfig.Builder();
        builder.setAdPosition(StringDecryptor.decrypt(""));
        // Every close and show-failure path below ends the test the same way: notify the listener,
        // stop the manager if it is still running, then show the flow ad. A load failure
        // (onAdFailed) does nothing extra.
        builder.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onFinish();
                }
                // If the full ad's close handler already called stopSpeed, isSpeeding is false and
                // the manager is not stopped a second time.
                if (mSpeedManager != null && isSpeeding) {
                    mSpeedManager.stop();
                }
                if (mFlowAdWorker != null) {
                    mFlowAdWorker.show(ActivityUtils.getTopActivity());
                }
            }

            @Override
            public void onAdFailed(String errorInfo) {
                super.onAdFailed(errorInfo);
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                super.onAdShowFailed(errorInfo);
                if (listener != null) {
                    listener.onFinish();
                }
                if (mSpeedManager != null && isSpeeding) {
                    mSpeedManager.stop();
                }
                if (mFlowAdWorker != null) {
                    mFlowAdWorker.show(ActivityUtils.getTopActivity());
                }
            }

            @Override
            public void onAdShowFailed() {
                super.onAdShowFailed();
                if (listener != null) {
                    listener.onFinish();
                }
                if (mSpeedManager != null && isSpeeding) {
                    mSpeedManager.stop();
                }
                if (mFlowAdWorker != null) {
                    mFlowAdWorker.show(ActivityUtils.getTopActivity());
                }
            }
        });
        PreLoadConfig config = builder.build();
        mInteraction = PreLoadManager.getInstance().fetchWorker(ActivityUtils.getTopActivity(), config);
        mInteraction.load();
    }

    private void showInteraction() {
        // Does nothing when mInteraction has not been created.
        if (mInteraction != null) {
            mInteraction.show(ActivityUtils.getTopActivity());
        }
    }

    private void startVideoWhileSpeed() {
        // Positions the toast 80 dp above the bottom; the tip layout is shown only in release
        // builds, where the full ad follows.
        ToastUtils.make().setGravity(Gravity.BOTTOM, 0, SizeUtils.dp2px(80));
        if (AppInfoUtils.isReleaseBuild()) {
            ToastUtils.make().show(LayoutInflater.from(AppInfoUtils.getApplication()).inflate(R.layout.toast_speed_test_video_tip, null));
        }
        // The ad or the direct finish is deferred by 5000 on the main thread, and
        // showFullAdOrFinish checks isSpeeding again when it fires.
        ThreadHelper.postToMainDelayed(() -> showFullAdOrFinish(), 5000);
    }

    /**
     * The getters below expose the streams that SpeedTestInitView subscribes to in
     * observeViewModel.
     */
    public LiveDecoration<String> getCurrentSpeedLive() {
        return currentSpeedLive;
    }

    public LiveDecoration<String> getDelayLive() {
        return delayLive;
    }

    public LiveDecoration<String> getDownloadLive() {
        return downloadLive;
    }

    public LiveDecoration<Boolean> getResetLive() {
        return resetLive;
    }

    public LiveDecoration<Float> getSpeedMeterLive() {
        return speedMeterLive;
    }

    public LiveDecoration<Boolean> getSpeedStateLive() {
        return speedStateLive;
    }

    public LiveDecoration<String> getUploadLive() {
        return uploadLive;
    }


    /**
     * Entry point for the view: creates the full-screen, interaction and flow workers in that
     * order and starts each one loading. It must be called before startSpeed in release builds.
     */
    public void preLoadAdWorker(ViewGroup adContainer) {
        PreLoadConfig.Builder builder = new PreLoadConfig.Builder();
        builder.setAdPosition(StringDecryptor.decrypt(""));
        builder.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdClosed() {
                super.onAdShowed();
                // Closing the full ad opens the interaction ad, restores the start button through
                // speedStateLive and stops the test, which clears isSpeeding.
                showInteraction();
                speedStateLive.postValue(false);
                stopSpeed();
            }

            @Override
            public void onAdShowFailed() {
                super.onAdShowFailed();
                // If the full ad cannot show, only the interaction ad is tried; the test keeps
                // running until that ad's listener stops it.
                showInteraction();
            }
        });
        PreLoadConfig config = builder.build();
        mFull = PreLoadManager.getInstance().fetchWorker(ActivityUtils.getTopActivity(), config);
        mFull.load();
        preloadInteraction();
        preloadFlow(adContainer);
    }

    public void registerSpeedListener(SpeedFinishListener listener) {
        this.listener = listener;
    }

    public void startSpeed() {
        // isSpeeding is set first so callbacks of the new run see it; any previous manager is
        // stopped before it is replaced.
        isSpeeding = true;
        if (mSpeedManager != null) {
            mSpeedManager.stop();
        }

        SpeedTestManager.SpeedTestBuilder builder = new SpeedTestManager.SpeedTestBuilder();

        // Delay results go through showDelay; live updates and the final values both go through
        // formatSpeed.
        builder.setDelayCallback(delay -> showDelay(delay));
        builder.setListener(new SpeedTestManager.SpeedTestListener() {
            @Override
            public void onStart() {
                startVideoWhileSpeed();
            }

            @Override
            public void onSpeedUpdate(long currentDownSpeed, long currentUpSpeed) {
                formatSpeed(currentDownSpeed, currentUpSpeed);
            }

            @Override
            public void onSpeedFinal(long downLoadSpeed, long upLoadSpeed) {
                formatSpeed(downLoadSpeed, upLoadSpeed);
                // Release builds finish through the ad chain instead, so this branch notifies the
                // listener only in other builds.
                if (!AppInfoUtils.isReleaseBuild() && listener != null) {
                    listener.onFinish();
                }
            }
        });
        // 检测100个点
        builder.setSampleCount(100);
        builder.setInterval(2000);

        mSpeedManager = builder.build();
        mSpeedManager.start();
    }

    public void stopSpeed() {
        if (mSpeedManager != null) {
            mSpeedManager.stop();
        }
        // Clearing the flag makes a pending showFullAdOrFinish return without showing the ad.
        isSpeeding = false;
    }
}
