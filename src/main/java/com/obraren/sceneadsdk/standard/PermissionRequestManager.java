/*
 * Decides whether to show a runtime permission prompt and reports the result to
 * DeviceActivateManager as a state code. It reports 1 when the API level is below 23, when the
 * permission is already held, or when it is granted. It reports 2 on API 29 and above, when a
 * prompt was made less than 24 hours ago, or when it is denied. The last prompt time is loaded
 * from shared preferences when the singleton is built and is written back before each prompt, so
 * the throttle survives restarts.
 */
package com.obraren.sceneadsdk.standard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;

import java.util.List;

public class PermissionRequestManager {

	/**
	 * Epoch milliseconds of the last prompt; 0 is treated as no earlier prompt, which skips the
	 * 24-hour check.
	 */
	private long lastRequestTime = 0;
	private static final String TAG = StringDecryptor.decrypt("");

	/**
	 * Updates both the field and the persisted copy, so a later process that builds a new instance
	 * sees the same throttle time.
	 */
	private void recordRequestTime() {
		lastRequestTime = System.currentTimeMillis();
		SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(SceneAdSdk.getApp(), StringDecryptor.decrypt(""));
		sharePrefenceUtils.putLong(StringDecryptor.decrypt(""), lastRequestTime);
	}

	private static PermissionRequestManager sInstance;

	private PermissionRequestManager() {
		SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(SceneAdSdk.getApp(), StringDecryptor.decrypt(""));
		lastRequestTime = sharePrefenceUtils.getLong(StringDecryptor.decrypt(""));
	}

	/**
	 * Built lazily, so the persisted request time is read on the first call rather than at class
	 * load.
	 */
	public static PermissionRequestManager getInstance() {
		if (sInstance == null) {
			synchronized (PermissionRequestManager.class) {
				if (sInstance == null) {
					sInstance = new PermissionRequestManager();
				}
			}
		}
		return sInstance;
	}

	/**
	 * The checks run in a fixed order (API level, current grant, throttle), and each one returns
	 * after dispatching its state, so at most one state is dispatched before the prompt.
	 */
	public void requestPermission(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			LogUtils.loge(TAG, StringDecryptor.decrypt(""));
			DeviceActivateManager.getInstance().dispatchStateChange(1);
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			LogUtils.loge(TAG, StringDecryptor.decrypt(""));
			DeviceActivateManager.getInstance().dispatchStateChange(2);
			return;
		}

		boolean isObtainPermission = ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED;
		if (isObtainPermission) {
			LogUtils.loge(TAG, StringDecryptor.decrypt(""));
			DeviceActivateManager.getInstance().dispatchStateChange(1);
			return;
		}
		// Example: a prompt made at T and a call at T+23h gives 82,800,000 ms, which is below
		// 86,400,000, so 2 is dispatched; at T+25h the prompt proceeds.
		if (lastRequestTime != 0) {
			if (System.currentTimeMillis() - lastRequestTime < 24 * 60 * 60 * 1000) {
				// 距离上次请求权限不到24小时不请求
				LogUtils.loge(TAG, StringDecryptor.decrypt(""));
				DeviceActivateManager.getInstance().dispatchStateChange(2);
				return;
			}
		}
		LogUtils.loge(TAG, StringDecryptor.decrypt(""));
		// Recorded before the prompt is shown, so even an abandoned prompt starts a new 24-hour
		// window.
		recordRequestTime();

		PermissionUtils.permission(StringDecryptor.decrypt(""))
				.rationale(new PermissionUtils.OnRationaleListener() {
					@Override
					public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
						// Always continues to the system request after a rationale, without
						// showing any explanation of its own.
						shouldRequest.again(true);
					}
				})
				.callback(new PermissionUtils.FullCallback() {
					@Override
					public void onGranted(List<String> granted) {
						LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
						DeviceActivateManager.getInstance().dispatchStateChange(1);
					}

					@Override
					public void onDenied(List<String> deniedForever, List<String> denied) {
						LogUtils.loge(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
						DeviceActivateManager.getInstance().dispatchStateChange(2);
					}
				}).theme(ScreenUtils::setFullScreen)
				.request();

		// Runs two seconds after the prompt starts, whatever its outcome; FLAG_ACTIVITY_NEW_TASK
		// is needed because context may not be an Activity.
		ThreadUtils.runInGlobalWorkThreadDelay(() -> {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(context, PermissionStatementActivity.class);
			context.startActivity(intent);
		}, 2000);
	}
}
