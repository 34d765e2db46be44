/*
 * Shows the outcome of a speed-up run. After inflation it picks a title by network type.
 * showResult counts a number up with a decelerating animation and plays the logo animation.
 * refreshAd chooses an ad position by new-user status, then fetches a preload worker and loads it;
 * the ad is shown only from the worker's onAdLoaded callback. The animators and the worker are
 * kept in fields so that release can cancel and destroy them.
 */
package com.obraren.page.speedup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.NetworkUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tools.base.view.TopViewBottomTextView
import com.tools.base.view.textview.CustomFontTextView
import com.obraren.app.StringDecryptor
import com.obraren.business.ad.PreLoadAdWorker
import com.obraren.business.service.newuser.NewUserStore
import com.obraren.page.R
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.tool.core.bus.EventBus2
import com.obraren.tool.utils.LogUtils2
import com.obraren.tool.utils.ThreadUtils2
import java.util.Random
import unnamed.AppInfoUtils
import unnamed.PreLoadManager
import unnamed.PreLoadConfig
import unnamed.ServiceRegistry

class WifiBoostResultView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Last animated count; setMNum writes it on each animator frame, and the update listener
     * copies it into tv_num.
     */
    private var mNum: Int? = null
    private var preLoadAdWorker: PreLoadAdWorker? = null
    private var numberAnimator: ValueAnimator? = null
    private var animatorSet: AnimatorSet? = null
    /**
     * Overwritten by updateAdPosition before each load; loadAd reads it when building the preload
     * config.
     */
    private var adPosition: String = StringDecryptor.decrypt("")

    /**
     * 刷新广告位
     */
    private fun updateAdPosition(needReset: Boolean) {
        val mainService = ServiceRegistry.getInstance().getDefaultService()
        // New users get the new-flow position and everyone else gets the old-flow one.
        adPosition = if (!NewUserStore.isNewUser()) {
            mainService.SPEED_UP_OLD_FLOW_AD_POSITION()
        } else {
            mainService.SPEED_UP_NEW_FLOW_AD_POSITION()
        }
        // With needReset the chosen position is overwritten, so the service lookup above only
        // takes effect without a reset.
        if (needReset) {
            adPosition = StringDecryptor.decrypt("")
        }
        LogUtils2.logInfo(StringDecryptor.decrypt("") + adPosition)
        loadAd()
    }

    private fun loadAd() {
        // Bails out when no ad container is found, so no worker is fetched and preLoadAdWorker
        // keeps its previous value.
        if (findViewById<FrameLayout?>(R.id.fl_ad00_container) == null) {
            return
        }
        val context = context
        // Null when the view's context is not an Activity; the fetch and the show both receive
        // this possibly null value.
        val activity = if (context is Activity) context else null
        val adWorkerParams = AdWorkerParams()
        adWorkerParams.setBannerContainer(findViewById<FrameLayout>(R.id.fl_ad00_container))
        val workerBuilder = PreLoadConfig.Builder()
        workerBuilder.setAdPosition(adPosition)
        workerBuilder.setAdWorkerParams(adWorkerParams)
        // The container becomes visible only after a successful load. show reads the field, so it
        // uses whichever worker is current when the callback fires.
        workerBuilder.setAdListener(object : SimpleAdListener() {
            override fun onAdLoaded() {
                findViewById<FrameLayout>(R.id.fl_ad00_container).visibility = View.VISIBLE
                super.onAdLoaded()
                preLoadAdWorker?.show(activity)
            }
        })
        preLoadAdWorker = PreLoadManager.getInstance().fetchWorker(activity, workerBuilder.build())
        preLoadAdWorker?.load()

        LogUtils2.logErrorWithTag(
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") + adPosition + StringDecryptor.decrypt("")
        )
    }

    /**
     * Stores the count and calls invalidate to request a redraw.
     */
    private fun setMNum(mNum: Int?) {
        this.mNum = mNum
        invalidate()
    }

    /**
     * 显示加速提示结果
     */
    fun showResult(activity: Activity?) {
        // A missing or destroyed activity stops everything here, so neither animation starts.
        if (activity == null || activity.isDestroyed) {
            return
        }
        // 开始播放数字动画
        startNumberAnimation()
        findViewById<CompleteLogoView>(R.id.iv_complete_logo).playAnimation()

        // Click handlers are set only in debug mode when the product id equals the decrypted
        // value; otherwise showResult sets no listeners.
        if (AppInfoUtils.isDebugMode() && ServiceRegistry.getInstance().getDefaultService().PRODUCT_ID()
                .equals(StringDecryptor.decrypt(""))
        ) {
            findViewById<TopViewBottomTextView>(R.id.web_now).setOnClickListener { view ->
                activity.finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            // 先关闭页面，延迟发送事件
            findViewById<TopViewBottomTextView>(R.id.mobile_optimization).setOnClickListener { view ->
                activity.finish()
                ThreadUtils2.postToMainThreadDelayed(
                    {
                        // The closure holds this view, so the button title is still read after the
                        // activity has started finishing.
                        sendOptimizationEvent(this@WifiBoostResultView)
                    }, 200
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    fun refreshAd(isShow: Boolean, needResetADLoader: Boolean) {
        // With isShow false nothing is requested; otherwise the reset flag is passed straight to
        // updateAdPosition.
        if (!isShow) {
            return
        }
        // 手机加速横幅广告，请求广告
        updateAdPosition(needResetADLoader)
    }

    /**
     * Cancels and nulls both animators, then destroys the current ad worker if there is one.
     */
    fun release() {
        if (numberAnimator != null) {
            numberAnimator!!.cancel()
            numberAnimator = null
        }
        if (animatorSet != null) {
            animatorSet!!.cancel()
            animatorSet = null
        }
        preLoadAdWorker?.destroy()
    }

    @SuppressLint("")
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflates the result layout into this view itself, so every later findViewById lookup
        // depends on this having run.
        inflate(context, R.layout.layout_wifi_boost_result, this)
        val networkType = NetworkUtils.getNetworkType()
        // A Wi-Fi connection gets one title, and every other network type, including no network,
        // gets the other; setTitle can replace either later.
        if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            findViewById<TextView>(R.id.tv_title).text = StringDecryptor.decrypt("")
        } else {
            findViewById<TextView>(R.id.tv_title).text = StringDecryptor.decrypt("")
        }
    }

    @SuppressLint("")
    fun startNumberAnimation() {
        // Counts from 1 to a random end between 10 and 19 inclusive, because nextInt(10) yields 0
        // to 9; for example, a roll of 4 ends the count at 14.
        val numberAnimator =
            ValueAnimator.ofInt(1, Random().nextInt(10) + 10)
        // Over 2.5 seconds, the deceleration makes the last numbers change most slowly.
        numberAnimator.duration = 2500
        numberAnimator.interpolator = DecelerateInterpolator()
        numberAnimator.addUpdateListener { animation: ValueAnimator ->
            setMNum(animation.animatedValue as? Int)
            findViewById<CustomFontTextView>(R.id.tv_num).text = mNum?.toString()
            Log.d(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + numberAnimator.animatedValue
            )
        }
        numberAnimator.addListener(AnimationEndListener())
        numberAnimator.start()
        // Kept so that release can cancel it; a second call replaces this reference.
        this.numberAnimator = numberAnimator
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    /**
     * Only delegates to the base adapter, so the end of the count animation triggers nothing
     * extra.
     */
    class AnimationEndListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            super.onAnimationEnd(animation)
        }
    }

    companion object {
        /**
         * Posts the mobile_optimization button's title under a decrypted event key; the view is
         * passed in because a companion function has no instance of its own.
         */
        private fun sendOptimizationEvent(resultView: WifiBoostResultView) {
            EventBus2.post(
                StringDecryptor.decrypt(""),
                resultView.findViewById<TopViewBottomTextView>(R.id.mobile_optimization).title
            )
        }
    }
}
