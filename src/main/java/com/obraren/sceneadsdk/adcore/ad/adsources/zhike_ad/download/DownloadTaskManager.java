/*
 * Downloads app packages by URL. Each URL has one task in a static map, and its worker runs on a
 * cached thread pool, writes to a .tmp file, resumes with an HTTP Range request, and renames the
 * file to the final .apk when complete. Pause and resume only change the task state; the worker
 * checks that state and a generation counter between reads. Every callback is posted to the main
 * thread, and because all state is static, every instance shares the same tasks and listeners.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.base.common.IConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DownloadListener;

/**
 * 安装包下载：每个下载地址一个任务，断点续传，可暂停/继续，状态回调到主线程
 */
public class DownloadTaskManager {
    public static final int STATE_NONE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_FAILED = -1;
    public static final int STATE_PAUSED = -2;
    public static final int STATE_FINISHED = -3;

    private static volatile DownloadTaskManager instance;
    /**
     * One task per URL, kept after it ends so later state queries still find it.
     */
    private static final Map<String, Task> TASKS = new ConcurrentHashMap<>();
    private static final List<DownloadListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static class Task {
        final String url;
        volatile int state = STATE_NONE;
        /**
         * Bytes expected, counting any resumed prefix; the worker writes total and done while
         * other threads read them.
         */
        volatile long total;
        volatile long done;
        /**
         * Bumped by each start. A worker whose value no longer matches stops, so a quick pause and
         * resume cannot leave two workers writing one file.
         */
        volatile int generation;

        Task(String url) {
            this.url = url;
        }
    }

    protected DownloadTaskManager() {
    }

    public static DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }

    public static int getDownloadId(String url) {
        return url == null ? 0 : url.hashCode();
    }

    /**
     * The file is named by the URL hash in hex: a hash of 255 gives ff.apk, -1 gives ffffffff.apk,
     * and a null URL gives 0.apk.
     */
    public static String getDownloadFilePath(String url) {
        return new File(IConstants.Path.DOWNLOAD_APP_PATH, Integer.toHexString(getDownloadId(url)) + ".apk").getPath();
    }

    public static boolean isDownloadFinished(String url) {
        return new File(getDownloadFilePath(url)).isFile();
    }

    public static int getDownloadState(String url) {
        Task task = url == null ? null : TASKS.get(url);
        if (task != null) {
            return task.state;
        }
        return isDownloadFinished(url) ? STATE_FINISHED : STATE_NONE;
    }

    public static long getTotalSize(String url) {
        Task task = TASKS.get(url);
        return task == null ? 0 : task.total;
    }

    public static long getDownloadedSize(String url) {
        Task task = TASKS.get(url);
        return task == null ? 0 : task.done;
    }

    /**
     * Percent by integer division: 2500 of 5000 bytes gives 50; an unknown or zero total gives 0.
     */
    public static int getProgress(String url) {
        Task task = TASKS.get(url);
        return task == null || task.total <= 0 ? 0 : (int) (task.done * 100 / task.total);
    }

    public void addDownloadListener(DownloadListener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    /** 开始下载；正在下载时不重复开始 */
    public void addDownload(String url, String appName, boolean silent) {
        // Any state other than downloading, including paused, failed and finished, starts a new
        // run from what the .tmp file holds.
        Task task = TASKS.get(url);
        if (task == null) {
            task = new Task(url);
            TASKS.put(url, task);
        } else if (task.state == STATE_DOWNLOADING) {
            return;
        }
        start(task);
    }

    /** 正在下载则暂停，已暂停则继续 */
    public void pauseDownload(String url) {
        Task task = TASKS.get(url);
        if (task == null) {
            return;
        }
        // Pausing only marks the state, and the worker stops after its next read. Failed, finished
        // and idle tasks are left alone.
        if (task.state == STATE_DOWNLOADING) {
            task.state = STATE_PAUSED;
        } else if (task.state == STATE_PAUSED) {
            start(task);
        }
    }

    private void start(Task task) {
        task.state = STATE_DOWNLOADING;
        int gen = ++task.generation;
        post(l -> l.onTaskStarted(task.url));
        EXECUTOR.execute(() -> run(task, gen));
    }

    private void run(Task task, int gen) {
        File file = new File(getDownloadFilePath(task.url));
        File temp = new File(file.getPath() + ".tmp");
        try {
            temp.getParentFile().mkdirs();
            long offset = temp.exists() ? temp.length() : 0;
            HttpURLConnection conn = (HttpURLConnection) new URL(task.url).openConnection();
            try {
                if (offset > 0) {
                    conn.setRequestProperty("Range", "bytes=" + offset + "-");
                }
                int code = conn.getResponseCode();
                // Any reply other than 206 means the whole file is coming, so the offset resets
                // and the temp file is overwritten.
                if (code != HttpURLConnection.HTTP_PARTIAL) {
                    offset = 0;
                }
                if (code >= 400) {
                    throw new java.io.IOException("HTTP " + code);
                }
                task.done = offset;
                // With offset 1000 and a 206 body of 4000 bytes, the total is 5000; an unknown
                // length reads as -1.
                task.total = offset + conn.getContentLengthLong();
                long start = System.currentTimeMillis();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp, offset > 0)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        // Checked after each read, so that read's bytes are dropped once a pause
                        // or a newer run is seen.
                        if (task.state != STATE_DOWNLOADING || task.generation != gen) {
                            post(l -> l.onStateChanged(task.url));
                            return;
                        }
                        out.write(buffer, 0, n);
                        task.done += n;
                        // Bytes per second for this run, excluding the resumed offset: 300000
                        // bytes in 1500 ms gives 200000.
                        long speed = (task.done - offset) * 1000 / Math.max(1, System.currentTimeMillis() - start);
                        int progress = getProgress(task.url);
                        post(l -> l.onProgress(task.url, progress, speed));
                    }
                }
            } finally {
                conn.disconnect();
            }
            if (task.total <= 0) {
                task.total = task.done;
            }
            if (!temp.renameTo(file)) {
                throw new java.io.IOException("rename " + temp);
            }
            task.state = STATE_FINISHED;
            post(l -> l.onTaskFinished(task.url));
        } catch (Exception e) {
            e.printStackTrace();
            task.state = STATE_FAILED;
            post(l -> l.onTaskStopped(task.url));
        }
    }

    private interface Call {
        void on(DownloadListener listener);
    }

    private static void post(Call call) {
        MAIN.post(() -> {
            for (DownloadListener listener : LISTENERS) {
                call.on(listener);
            }
        });
    }
}
