/*
 * Runs tasks on two background HandlerThreads, sending each task to the thread with fewer queued
 * messages. start must be called first: until then the handler slots are null, so post and
 * postDelayed cannot pick a handler.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.obraren.app.StringDecryptor;

/**
 * 双线程分发任务，投递到待处理消息最少的线程
 *
 */
public class DualThreadDispatcher {

    static {
        StringDecryptor.decrypt("");
    }

    private static class LoadTrackingHandler extends Handler {
        /**
         * Counts messages that are queued but not yet finished: it is raised when a message is
         * sent and lowered after it is dispatched.
         */
        private int pendingCount = 0;

        LoadTrackingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            --pendingCount;
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // post and postDelayed both end up in sendMessageAtTime, so counting here covers every
            // queued task, including delayed ones.
            ++pendingCount;
            return super.sendMessageAtTime(msg, uptimeMillis);
        }
    }

    private final LoadTrackingHandler[] handlers = new LoadTrackingHandler[2];

    private LoadTrackingHandler leastBusyHandler() {
        if (handlers.length > 0) {
            LoadTrackingHandler handler = handlers[0];
            // Ties keep the first handler. For example, counts 3 and 3 pick slot 0, while counts 3
            // and 1 pick slot 1.
            for (LoadTrackingHandler h : handlers) {
                if (h.pendingCount < handler.pendingCount) {
                    handler = h;
                }
            }
            return handler;
        }
        return null;
    }

    public void start() {
        for (int i = 0; i < 2; i++) {
            HandlerThread thread = new HandlerThread(StringDecryptor.decrypt("") + i);
            thread.start();
            handlers[i] = new LoadTrackingHandler(thread.getLooper());
        }
    }

    public void post(Runnable runnable, boolean newMsgQueue) {
        if (runnable == null) {
            return;
        }

        Handler handler = leastBusyHandler();
        if (handler != null) {
            // When already on the chosen thread and no fresh queue turn is requested, the task
            // runs inline instead of waiting behind the other queued tasks.
            if (Looper.myLooper() == handler.getLooper() && !newMsgQueue) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }

        Handler handler = leastBusyHandler();
        if (handler != null) {
            handler.postDelayed(runnable, delayMillis);
        }
    }
}
