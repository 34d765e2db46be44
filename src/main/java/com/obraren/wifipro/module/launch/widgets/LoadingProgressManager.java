/*
 * Runs a timed progress count from 0 to 10000 in steps of 5, one step about every 5 ms, and
 * reports each value to a listener. The handler sends message 4 to itself to drive each step.
 * instance, progress and progressHandler are static, so all callers share one run. The calls must
 * go getInstance, then setListener, then start. finish cancels pending steps, drops the handler
 * and listener, resets the count and can fill a bar to 10000.
 */
package com.obraren.wifipro.module.launch.widgets;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * 进度控制
 */
public class LoadingProgressManager {
    private static LoadingProgressManager instance;
    private ProgressListener listener;
    private static int progress;
    private static ProgressHandler progressHandler;


    /**
     * Makes a new handler if finish cleared the old one, so call getInstance again before
     * setListener or start after a run ends.
     */
    public static LoadingProgressManager getInstance() {
        if (instance == null) {
            instance = new LoadingProgressManager();
        }
        if (progressHandler == null) {
            progressHandler = new ProgressHandler();
        }
        return instance;
    }

    public void finish(WiFiProgressBar progressBar) {
        progressHandler.removeCallbacksAndMessages(null);
        progressHandler = null;
        listener = null;
        progress = 0;
        if (progressBar != null) {
            progressBar.setProgress(10000);
        }

    }

    private static class ProgressHandler extends Handler {

        private ProgressListener listener;

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4) {
                // At 9995 the step still runs, and 10000 is reported. Only the next tick ends the
                // run, which gives 2000 reports of at least 5 ms each, so about 10 s.
                if (progress > 9995) {
                    LoadingProgressManager.getInstance().finish(null);
                    return;
                }
                progress += 5;
                listener.onProgress(progress);
                progressHandler.sendEmptyMessageDelayed(4, 5L);
            }
        }

        void setListener(ProgressListener listener) {
            this.listener = listener;
        }
    }


    public interface ProgressListener {
        void onProgress(int progress);
    }

    public LoadingProgressManager setListener(ProgressListener listener) {
        this.listener = listener;
        progressHandler.setListener(listener);
        return this;
    }

    public void start() {
        progressHandler.sendEmptyMessage(4);
    }
}
