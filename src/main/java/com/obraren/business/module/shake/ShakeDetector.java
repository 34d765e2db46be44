/*
 * Listens to the accelerometer and turns a fast enough change in acceleration into a shake, which
 * dismisses the shake dialog, posts events and vibrates. One lazily created instance holds the
 * sensor manager and listener. Callers balance setListening(true) and setListening(false): the
 * sensor is registered when the count rises from zero and unregistered when it falls back to zero.
 * Shake handling runs only while shakeEnabled is true and shakeBlocked is false, and the static
 * setters can change the switch and threshold at any time.
 */
package com.obraren.business.module.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.blankj.utilcode.util.Utils;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.toolutil.ClickThrottle;
import com.obraren.toolutil.log.Logger;

import unnamed.AppInfoUtils;
import unnamed.PromotionEventTracker;

/**
 * 摇一摇检测器
 */
public class ShakeDetector {
    /**
     * Static fields are shared across the single instance and read from the sensor callback.
     */
    private static Vibrator vibrator;
    private static ShakeDetector instance;
    private static boolean sensorRegistered = false;

    /**
     * 摇一摇弹窗
     */
    private ShakeDialog shakeDialog;

    private SensorManager sensorManager;
    private SensorEventListener sensorListener;

    private float lastX, lastY, lastZ;
    private long lastUpdateTime;
    private static long lastShakeTime;
    // 摇晃阈值
    private static int shakeThreshold = 1500;

    // 监听器引用计数，归零时注销传感器
    private static int listenerRefCount = 0;

    private static final String logTag = StringDecryptor.decrypt("");
    // 摇一摇开启且未被屏蔽时才进行摇晃检测
    private static volatile boolean shakeEnabled = true;
    private static volatile boolean shakeBlocked = false;

    /**
     * When the app-name check fails, the constructor returns before setting up the sensors.
     * sensorManager and sensorListener stay null, so registerSensor and unregisterSensor both
     * return early.
     */
    private ShakeDetector(Context context) {
        if (isTampered()) {
            return;
        }
        this.initSensors(context);
        // 初始化震动服务
        vibrator = (Vibrator) context.getSystemService(StringDecryptor.decrypt(""));
    }

    /**
     * Created on first use with the application context, so the instance does not hold an
     * Activity.
     */
    public static ShakeDetector getInstance() {
        if (instance == null) {
            instance = new ShakeDetector(Utils.getApp());
        }
        return instance;
    }

    /**
     * 增加或减少摇一摇监听计数。
     */
    public void setListening(boolean listen) {
        // Every true call adds one to the count. A false call at zero is ignored, so the count
        // never goes below zero.
        if (listen) {
            if (listenerRefCount == 0) {
                // 计数从 0 开始时注册传感器
                instance.registerSensor();
            }
            listenerRefCount++;
            Logger.info(logTag, StringDecryptor.decrypt("") + listenerRefCount);
        } else {
            if (listenerRefCount > 0) {
                listenerRefCount--;
                if (listenerRefCount == 0) {
                    instance.unregisterSensor();
                }
                Logger.info(logTag, StringDecryptor.decrypt("") + listenerRefCount);
            }
        }
    }

    private void registerSensor() {
        // The shared flag blocks a second registration of the same listener.
        if (sensorRegistered) {
            return;
        }

        if (sensorListener == null || sensorManager == null) {
            return;
        }

        // The flag is set before registerListener, and it is not set when the manager or listener
        // is missing.
        sensorRegistered = true;

        sensorManager.registerListener(
                sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI
        );
    }

    /**
     * 注销摇一摇检测
     */
    private void unregisterSensor() {
        if (!sensorRegistered) {
            return;
        }

        if (sensorListener == null || sensorManager == null) {
            return;
        }

        sensorRegistered = false;

        sensorManager.unregisterListener(sensorListener);
    }

    /**
     * 处理一次摇晃：移除弹窗并发送事件
     */
    private void onShakeDetected() {
        // ClickThrottle drops a call that comes too soon after the previous one, so a single shake
        // spanning several events dismisses and posts only once.
        if (ClickThrottle.isRepeatedClick()) {
            return;
        }
        this.dismissDialog();
        AppInfoUtils.postEvent(StringDecryptor.decrypt(""));
        PromotionEventTracker.trackPromotionShow();
    }

    /**
     * 移除摇一摇弹窗
     */
    public void dismissDialog() {
        // onDismiss ignores null, so this is harmless when no dialog is showing.
        ShakeDialog.onDismiss(shakeDialog);
        shakeDialog = null;
    }

    /**
     * 设置摇一摇开关
     */
    public static void setShakeEnabled(boolean enabled) {
        if (isTampered()) {
            return;
        }
        shakeEnabled = enabled;
    }

    /**
     * 初始化传感器
     */
    private void initSensors(Context context) {
        sensorManager = (SensorManager) context.getSystemService(StringDecryptor.decrypt(""));
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // This early return leaves lastUpdateTime unchanged, so the first event after
                // re-enabling sees a long interval and a small speed.
                if (!shakeEnabled || shakeBlocked) {
                    Logger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    return;
                }

                long currentTime = System.currentTimeMillis();
                long timeInterval = currentTime - lastUpdateTime;

                // Events less than 100 ms apart are skipped. This also keeps timeInterval at 100
                // or more, so the division below never divides by zero.
                if (timeInterval < 100) {
                    return;
                }

                lastUpdateTime = currentTime;

                // 获取加速度值
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                // 计算加速度变化
                float deltaX = x - lastX;
                float deltaY = y - lastY;
                float deltaZ = z - lastZ;

                // 更新上次的值
                lastX = x;
                lastY = y;
                lastZ = z;

                // 计算摇晃速度
                double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;

                // 检测摇晃
                if (speed >= shakeThreshold) {
                    // The throttled dismiss-and-post runs on every detected shake. The 1500 ms
                    // window below covers only the log, the message, the vibration and the
                    // lastShakeTime update.
                    onShakeDetected();
                    long stamp = System.currentTimeMillis();
                    if (stamp - lastShakeTime < 1500) {
                        // 1500ms 内不重复处理
                        return;
                    }

                    Logger.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    SceneAdSdk.postMessage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    vibrate(); // 震动反馈
                    lastShakeTime = stamp;
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                // 传感器精度改变时的回调
            }
        };
    }

    /**
     * 应用名与预期不符时返回 true。
     */
    private static boolean isTampered() {
        // Compares a fixed expected name with the running application's name and returns true on
        // any mismatch.
        return !StringDecryptor.decrypt("").equals(AppInfoUtils.getAppName(AppInfoUtils.getApplication()));
    }

    /**
     * 触发设备震动反馈
     */
    private void vibrate() {
        if (vibrator == null) {
            return;
        }
        // From API 26 the waveform plays 75, 150 and 75 ms at amplitudes 64, 255 and 64, with
        // repeat index -1 so it plays once. That totals 300 ms, the same length as the older
        // fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(
                    VibrationEffect.createWaveform(
                            new long[]{75, 150, 75},
                            new int[]{64, 255, 64},
                            -1
                    )
            );
        } else {
            vibrator.vibrate(300);
        }

    }

    public static void setShakeThreshold(int threshold) {
        // Zero and negative values are ignored, and the previous threshold is kept.
        if (threshold > 0) {
            shakeThreshold = threshold;
        }
    }
}
