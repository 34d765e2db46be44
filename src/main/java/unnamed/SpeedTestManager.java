/*
 * Runs a network speed test on a background thread against a static base URL. It first times a TCP
 * connect as latency, then downloads and uploads for durationMs each. Sampled running speeds and
 * final averages are posted to the main thread. start resets the volatile stopped flag and spawns
 * the worker; stop sets the flag and interrupts the worker. Every listener call goes through the
 * main Handler and is skipped once stopped is set.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.obraren.app.StringDecryptor;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * 网速测试：先测延迟（TCP 连接耗时），再在限定时间内下载、上传，按采样次数回调实时速度（字节/秒），最后回调结果。
 */
public class SpeedTestManager {

    /** 测速服务地址 */
    private static String baseUrl = StringDecryptor.decrypt("");

    private final SpeedTestListener listener;
    private final DelayCallback delayCallback;
    /**
     * Kept at least 1, so the sampling-interval division in transfer never divides by zero.
     */
    private final int sampleCount;
    private final long durationMs;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Written by stop on the caller's thread, and read by the worker loop and by callbacks posted
     * to the main thread.
     */
    private volatile boolean stopped;
    private Thread worker;

    /**
     * Applies to all later tests, because ping and transfer read the static field at the moment
     * they run.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    private SpeedTestManager(SpeedTestBuilder b) {
        listener = b.listener;
        delayCallback = b.delayCallback;
        sampleCount = Math.max(1, b.sampleCount);
        durationMs = b.durationMs;
    }

    public interface SpeedTestListener {
        default void onStart() {
        }

        /** 实时速度 */
        default void onProgress(long downSpeed, long upSpeed) {
        }

        /** 最终速度 */
        default void onFinish(long downSpeed, long upSpeed) {
        }

        /** 实时速度 */
        default void onSpeedUpdate(long currentDownSpeed, long currentUpSpeed) {
        }

        /** 最终速度 */
        default void onSpeedFinal(long downLoadSpeed, long upLoadSpeed) {
        }
    }

    /** 延迟（毫秒文字），失败时为 null */
    public interface DelayCallback {
        void onDelay(String delay);
    }

    public static class SpeedTestBuilder {
        private SpeedTestListener listener;
        private DelayCallback delayCallback;
        /**
         * With these defaults, durationMs / sampleCount = 2000 / 100, so progress is posted
         * roughly every 20 ms.
         */
        private int sampleCount = 100;
        private long durationMs = 2000L;

        public SpeedTestBuilder setListener(SpeedTestListener listener) {
            this.listener = listener;
            return this;
        }

        public SpeedTestBuilder setDelayCallback(DelayCallback delayCallback) {
            this.delayCallback = delayCallback;
            return this;
        }

        public SpeedTestBuilder setSampleCount(int sampleCount) {
            this.sampleCount = sampleCount;
            return this;
        }

        /** 每个阶段（下载、上传）的时长 */
        public SpeedTestBuilder setTimeout(long timeoutMs) {
            this.durationMs = timeoutMs;
            return this;
        }

        /** 同 {@link #setTimeout(long)} */
        public SpeedTestBuilder setInterval(long intervalMs) {
            return setTimeout(intervalMs);
        }

        public SpeedTestManager build() {
            return new SpeedTestManager(this);
        }
    }

    /**
     * Clearing stopped lets a stopped manager start again. onStart is posted before the worker
     * exists, so the FIFO main queue runs it before any callback the worker posts.
     */
    public void start() {
        stopped = false;
        post(() -> {
            if (listener != null) {
                listener.onStart();
            }
        });
        worker = new Thread(this::run, "speed-test");
        worker.start();
    }

    /**
     * The read/write loop also checks stopped on each pass, so it ends at the next iteration even
     * if the interrupt does not unblock the I/O.
     */
    public void stop() {
        stopped = true;
        if (worker != null) {
            worker.interrupt();
        }
    }

    /**
     * Phases run in order: latency, then download, then upload. The download average is passed to
     * the upload phase so upload progress can report both values. If stopped is set, the remaining
     * phases return 0 and no final callback is posted.
     */
    private void run() {
        String delay = ping();
        if (delayCallback != null) {
            post(() -> delayCallback.onDelay(delay));
        }
        long down = stopped ? 0 : transfer(true, 0);
        long up = stopped ? 0 : transfer(false, down);
        if (stopped) {
            return;
        }
        post(() -> {
            // Checked again on the main thread, because stop may be called after this runnable was
            // queued.
            if (listener != null && !stopped) {
                listener.onFinish(down, up);
                listener.onSpeedFinal(down, up);
            }
        });
    }

    /**
     * Times only a TCP handshake to the URL's host and port, not an HTTP request. The connect
     * timeout is durationMs with a 1000 ms floor. For example, a 23,500,000 ns connect returns
     * "23.5". Any error, including a malformed URL, returns null.
     */
    private String ping() {
        try {
            URL url = new URL(baseUrl);
            // When the URL has no explicit port, the scheme default is used, for example 443 for
            // https.
            int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
            long t0 = System.nanoTime();
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress(url.getHost(), port), (int) Math.max(durationMs, 1000));
            }
            return String.valueOf((System.nanoTime() - t0) / 1_000_000.0);
        } catch (Exception e) {
            return null;
        }
    }

    /** 在 durationMs 内下载或上传，返回平均速度（字节/秒） */
    private long transfer(boolean download, long downSpeed) {
        long bytes = 0;
        long start = System.currentTimeMillis();
        // For example, durationMs 2000 and sampleCount 100 give a sample every 20 ms. If
        // sampleCount exceeds durationMs, the division gives 0, so the interval is raised to 1 ms.
        long sampleEvery = Math.max(1, durationMs / sampleCount);
        long nextSample = start + sampleEvery;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(baseUrl).openConnection();
            // Both timeouts reuse the phase length with a 1000 ms floor, so very short phases
            // still get time to connect.
            conn.setConnectTimeout((int) Math.max(durationMs, 1000));
            conn.setReadTimeout((int) Math.max(durationMs, 1000));
            byte[] buf = new byte[16 * 1024];
            InputStream in = null;
            OutputStream out = null;
            if (download) {
                in = conn.getInputStream();
            } else {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                // Chunked streaming sends each write as it happens, instead of buffering the whole
                // body to compute a content length.
                conn.setChunkedStreamingMode(buf.length);
                out = conn.getOutputStream();
            }
            while (!stopped) {
                long now = System.currentTimeMillis();
                // Elapsed time is checked only before each read or write, so a blocking read can
                // overshoot durationMs by up to the read timeout.
                if (now - start >= durationMs) {
                    break;
                }
                if (download) {
                    int n = in.read(buf);
                    // End of stream ends the download early, but the average still divides by the
                    // full elapsed time.
                    if (n < 0) {
                        break;
                    }
                    bytes += n;
                } else {
                    // The whole 16 KiB buffer is written on every pass and counted once the write
                    // returns.
                    out.write(buf);
                    bytes += buf.length;
                }
                // Only passes that reach nextSample post progress. The value is the running
                // average since the phase began, not an instantaneous rate.
                if (now >= nextSample) {
                    nextSample = now + sampleEvery;
                    long speed = speed(bytes, start);
                    // During download, up is reported as 0. During upload, down repeats the
                    // download average passed in.
                    post(() -> progress(download ? speed : downSpeed, download ? 0 : speed));
                }
            }
            if (out != null) {
                // Closing the stream and reading the response code completes the POST exchange;
                // the code itself is discarded.
                out.close();
                conn.getResponseCode();
            }
        } catch (Exception e) {
            // On failure, the bytes counted so far still produce the returned average.
            WifiLogger.log2("speed test " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return speed(bytes, start);
    }

    /**
     * Average bytes per second since start, with elapsed time floored at 1 ms. For example,
     * 3,000,000 bytes in 1500 ms gives 2,000,000.
     */
    private static long speed(long bytes, long start) {
        long ms = Math.max(1, System.currentTimeMillis() - start);
        return bytes * 1000 / ms;
    }

    /**
     * Runs on the main thread. It drops updates once stopped is set, and calls both listener
     * variants with the same values.
     */
    private void progress(long down, long up) {
        if (listener != null && !stopped) {
            listener.onProgress(down, up);
            listener.onSpeedUpdate(down, up);
        }
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
