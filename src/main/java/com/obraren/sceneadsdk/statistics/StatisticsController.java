/*
 * Tracks analytics events through SensorsDataReporter, either on the caller's thread with send or
 * on a cached executor with sendAsync. fetchUrl issues a bare request through the builder
 * inherited from BaseNetController.
 */
package com.obraren.sceneadsdk.statistics;

import android.content.Context;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;

import org.json.JSONObject;

import unnamed.SensorsDataReporter;

/**
 * 埋点控制器
 * @see SensorsDataReporter
 */
public class StatisticsController extends BaseNetController {

	protected StatisticsController(Context context) {
		super(context);
	}

	/**
	 * Wrapper used as the body of the background task in sendAsync.
	 */
	private void sendEvent(String eventName, JSONObject eventData) {
		send(eventName, eventData);
	}

	@Override
	protected String getFunName() {
		return StringDecryptor.decrypt("");
	}

	public void send(String eventName, JSONObject eventData) {
		SensorsDataReporter.getInstance(mContext).track(eventName, eventData);
	}

	/**
	 * Sends no JSON body and discards the response, writing only a log line on success; no failure
	 * handler is set.
	 */
	public void fetchUrl(String url){
		requestBuilder()
				.Url(url)
				.Method(0)
				.Json(null)
				.Success(data -> LogUtils.logi(null, StringDecryptor.decrypt("")))
				.build().request();
	}

	/**
	 * eventData is read later on another thread, so the caller should not change it after this
	 * call.
	 */
	public void sendAsync(String eventName, JSONObject eventData) {
        CommonCachedExecutors.runInThread(() -> sendEvent(eventName, eventData));
	}
}
