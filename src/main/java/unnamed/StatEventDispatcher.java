/*
 * Serialises statistics work on the Handler built by StatUtils.createHandler: the package methods
 * only post messages, and handleMessage runs the database step for each one. Code 104 inserts a
 * stat, 101 resets upload flags and deletes uploaded rows, and 102 marks the rows named in a
 * server reply as uploaded. Code 103 checks the pending count and, when it meets the threshold,
 * selects and marks pending rows inside a transaction, then hands them to StatReportCollector.
 * When the database is locked, the message is retried with its payload wrapped in a MessageHolder.
 * Room's InvalidationTracker refresh task is wrapped once so that its exceptions are logged
 * instead of thrown.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;
import com.obraren.sceneadsdk.statistics.cache.repository.StatDatabaseHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 统计事件分发器
 */
final class StatEventDispatcher implements Handler.Callback, Callable<List<Stat>> {

    /**
     * Receives code 2 whenever a flush check finds pending rows, whether or not an upload follows.
     */
    private final ResultCallback5 listener;
    private final Handler handler;

    private final StatReportCollector uploader;

    /**
     * volatile so a hook installed on one thread is seen on others. It is set only after the wrap
     * succeeds, so a failed or skipped attempt is retried on the next message.
     */
    private volatile boolean hooked = false;

    StatEventDispatcher(JsonResultListener mJsonResultListener, ResultCallback5 mResultListener) {
        this.uploader = new StatReportCollector(mJsonResultListener);
        this.listener = mResultListener;

        handler = StatUtils.createHandler(com.obraren.app.StringDecryptor.decrypt(""), this);
    }

    void recordStat(String appId, JSONObject extJson) {
        Stat stat = StatUtils.createStat(appId, extJson);
        // The Stat is created on the caller's thread; only the database insert runs on the
        // handler.
        Message m = handler.obtainMessage(104, stat);
        handler.sendMessage(m);
    }

    void requestFlush() {
        Message m = handler.obtainMessage(101);
        handler.sendMessage(m);
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (msg == null) {
            return false;
        }
        // Attempted before each message until it succeeds, so database work runs with the wrapped
        // refresh task from then on.
        this.hookInvalidationTracker();

        try {
            dispatchMessage(msg);
        } catch (SQLiteDatabaseLockedException e) {
            // Message.obtain(msg) makes a copy because the message being handled is recycled once
            // dispatch returns; the copy is the one that gets resent.
            this.retryOnLock(Message.obtain(msg), e);
        }

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
    @SuppressWarnings("uncheck")
    private void dispatchMessage(Message msg) {
        Object data = msg.obj;

        switch (msg.what) {
            // Each case first unwraps a MessageHolder, because a message resent after a lock
            // carries its original payload inside one.
            case 104: {

                // 记录的时候，保存日志
                Stat stat = data instanceof MessageHolder ? (Stat) ((MessageHolder) data).payload : (Stat) data;

                // 数据库插入
                StatDatabaseHolder.getStatDao().insertStat(stat);
                StatUtils.logError(com.obraren.app.StringDecryptor.decrypt("") + stat);

                break;
            }

            case 101: {
                StatDatabaseHolder.getStatDao().resetUploadFlags();
                StatDatabaseHolder.getStatDao().deleteUploaded();
                StatUtils.logError(com.obraren.app.StringDecryptor.decrypt(""));

                break;
            }

            case 102: {
                JSONObject jsonObject = data instanceof MessageHolder ? (JSONObject) ((MessageHolder) data).payload : (JSONObject) data;
                List<String> stats = StatUtils.parseStringList(jsonObject);

                // A reply that yields no ids leaves the database unchanged.
                if (stats != null && !stats.isEmpty()) {
                    StatDatabaseHolder.getStatDao().markAsUploaded(stats);
                    StatUtils.logError(com.obraren.app.StringDecryptor.decrypt("") + stats);
                }


                break;
            }

            case 103: {

                // 判断是否需要上传
                // 1、计数
                StatUtils.logError(com.obraren.app.StringDecryptor.decrypt(""));

                // The payload is the upload threshold. flushAll passes 0, so any pending row
                // triggers an upload; with a threshold of 20 and 12 pending rows, the case stops
                // at the check below.
                int triggerCount = data instanceof MessageHolder ? (Integer) ((MessageHolder) data).payload : (Integer) data;
                int count = 0;
                try {
                    // A failed count leaves count at 0, which skips both the callback and the
                    // upload.
                    count = StatDatabaseHolder.getStatDao().countNotUploaded();
                } catch (Exception e) {
                    LogUtils.loge(com.obraren.app.StringDecryptor.decrypt(""), e);
                }

                // 有待上传的数据时通知回调
                if (this.listener != null
                        && count != 0) {
                    this.listener.onResultCode(2);
                }

                if (count == 0 || count < triggerCount) {
                    break;
                }

                // 在事务中取出待上传的数据并上报
                List<Stat> stats = StatDatabaseHolder.getDatabase().runInTransaction(this);

                uploader.reportStats(stats);

                StatUtils.logError(com.obraren.app.StringDecryptor.decrypt("") + stats);
                break;
            }
        }
    }

    /**
     * hook InvalidationTracker 中的刷新任务，捕获其中的异常，以防崩溃。
     */

    private void hookInvalidationTracker() {
        if (this.hooked) {
            return;
        }

        try {
            InvalidationTracker invalidationTracker = StatDatabaseHolder.getDatabase().getInvalidationTracker();

            // Reads Room's private refresh Runnable by field name through reflection, wraps it and
            // writes the wrapper back. Any reflection failure is logged and the hook is tried
            // again on the next message.
            Field filed = invalidationTracker.getClass().getDeclaredField(com.obraren.app.StringDecryptor.decrypt(""));
            filed.setAccessible(true);
            final Runnable originalRunnable = (Runnable) filed.get(invalidationTracker);

            if (originalRunnable == null) {
                return;
            }

            Runnable hookRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        originalRunnable.run();
                    } catch (Exception e) {
                        LogUtils.loge(com.obraren.app.StringDecryptor.decrypt(""), e);
                    }
                }
            };
            filed.set(invalidationTracker, hookRunnable);
            this.hooked = true;
        } catch (Exception e) {
            LogUtils.loge(com.obraren.app.StringDecryptor.decrypt(""), e);
        }
    }

    /**
     * 重试标记
     */
    private static class MessageHolder {
        /**
         * Becomes 1 on the first lock and 2 on the second.
         */
        int retryCount;
        Object payload;
    }

    /**
     * 数据库被锁时延迟重试
     */
    private void retryOnLock(Message mgs, SQLiteDatabaseLockedException e) {

        Object data = mgs.obj;
        if (data instanceof MessageHolder) {
            // First lock: a holder is created with retryCount 1 and resent after 3 s. Second lock:
            // the count becomes 2, any open transaction is ended, and the message is resent after
            // 5 s. Third lock: the count is 2, so the exception is rethrown out of handleMessage.
            if (((MessageHolder) data).retryCount == 1) {
                // 已重试过：结束未完成的事务，再延迟重试
                ((MessageHolder) data).retryCount++;
                if (StatDatabaseHolder.getDatabase().inTransaction()) {
                    StatDatabaseHolder.getDatabase().endTransaction();
                }
                LogUtils.logd(com.obraren.app.StringDecryptor.decrypt(""), com.obraren.app.StringDecryptor.decrypt(""));
                handler.sendMessageDelayed(mgs, 5000L);
            } else {
                throw e;
            }

        } else {

            MessageHolder holder = new MessageHolder();
            holder.retryCount = 1;
            holder.payload = data;
            mgs.obj = holder;

            LogUtils.logd(com.obraren.app.StringDecryptor.decrypt(""), com.obraren.app.StringDecryptor.decrypt(""));
            handler.sendMessageDelayed(mgs, 3000L);
        }
    }

    @Override
    public List<Stat> call() throws Exception {
        // Uploaded rows are purged before pending rows are selected, inside the same transaction.
        StatDatabaseHolder.getStatDao().deleteUploaded();

        List<Stat> stats;
        try {
            stats = StatDatabaseHolder.getStatDao().getPendingStats();
        } catch (Exception e) {
            // A failed query yields an empty list, so the transaction can finish and reportStats
            // receives a list rather than null.
            stats = new ArrayList<>();
            LogUtils.loge(com.obraren.app.StringDecryptor.decrypt(""), e);
            // 当出现异常的时候，一定要保证数据可以继续操作
        }

        List<String> ids = new ArrayList<>();
        if (stats.isEmpty()) {
            return stats;
        }

        for (Stat statEntity : stats) {
            ids.add(statEntity.sessionId);
        }

        // The selected rows are marked as uploading by sessionId inside the transaction, before
        // reportStats sends them.
        StatDatabaseHolder.getStatDao().markAsUploading(ids);

        return stats;
    }

    void enqueueUpload(JSONObject jsonObject) {
        // The server reply is unpacked by NetSeverUtils before it is queued; case 102 then reads
        // the id list from the result.
        JSONObject jsonObject2 = NetSeverUtils.parseParamJsonObject(jsonObject);

        Message m = handler.obtainMessage(102, jsonObject2);
        this.handler.sendMessage(m);
    }

    void flushAll() {
        this.sendFlushMessage(0);
    }

    /**
     * Posts a flush check with the given threshold; an upload happens only when at least that many
     * rows, and at least one, are pending.
     */
    void sendFlushMessage(int count) {
        Message m = handler.obtainMessage(103, count);
        this.handler.sendMessage(m);
    }
}
