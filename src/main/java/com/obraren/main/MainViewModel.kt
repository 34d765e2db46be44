/*
 * Holds the state behind MainActivity: the tab list LiveData filled by a network request, the time
 * of the last back press for the double-press exit check, and a flag so the plaque is set up only
 * once. The plaque methods are thin calls into PlaqueAdManager, driven from the activity's
 * onResume, onPause and onDestroy.
 */
package com.obraren.main

import android.app.Activity
import android.widget.Toast
import com.blankj.utilcode.util.Utils
import com.obraren.app.StringDecryptor
import com.obraren.business.module.innerplaque.PlaqueAdManager
import com.obraren.main.tab.bean.MainTabBean
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils
import com.tools.base.live.LiveDecoration
import com.obraren.tool.base.viewmodel.AbstractViewModel
import com.obraren.tool.network.response.IResponse
import unnamed.AppInfoUtils
import unnamed.MainTabApi
import unnamed.ToastHelper

class MainViewModel : AbstractViewModel() {

    var mainTabLiveData = LiveDecoration<ArrayList<MainTabBean>>()

    /**
     * 是否初始化广告
     */
    private var isInitPlaque = false

    /**
     * 再次点击退出时间
     */
    private val QUIT_CLICK_DURATION = 1500

    /**
     * 记录上次点击的时间
     */
    private var mLastBackPressTime: Long = 0

    /**
     * Example: a press at 10000 ms shows the toast and returns true; a press at 11000 ms is 1000
     * ms later, within 1500, so it returns false; a press at 12000 ms would instead toast again.
     */
    fun onBackPress(): Boolean {
        if (mLastBackPressTime == 0L || System.currentTimeMillis() - mLastBackPressTime > QUIT_CLICK_DURATION) {
            //第一次点，提示信息
            mLastBackPressTime = System.currentTimeMillis()
            ToastHelper.makeText(
                AppInfoUtils.getApplication(), StringDecryptor.decrypt(""),
                Toast.LENGTH_SHORT
            )
                .show()
            return true
        }
        return false
    }

    fun reqModuleTab() {
        MainTabApi.requestModuleTab(object : IResponse<ArrayList<MainTabBean>> {
            override fun onSuccess(list: ArrayList<MainTabBean>?) {
                // The list may be null here; it is posted as it is.
                ThreadUtils.runInUIThread { mainTabLiveData.postValue(list) }
            }

            override fun onFailure(code: String?, msg: String?) {
                ToastHelper.showToast(Utils.getApp(), msg)
                // An empty list is posted rather than nothing, but the activity's observer skips
                // empty lists.
                mainTabLiveData.postValue(ArrayList())
            }
        })
    }

    fun destroyInnerPlaque() {
        PlaqueAdManager.instance.destroyPlaque()
    }

    fun pauseInnerPlaque() {
        PlaqueAdManager.instance.pausePlaque()
    }

    fun startInnerPlaque(activity: Activity) {
        // The flag lives in the ViewModel, so init and start run once for its lifetime, and later
        // resumes only resume.
        if (!isInitPlaque) {
            isInitPlaque = true
            PlaqueAdManager.instance.apply {
                initPlaque()
                startPlaque()
            }
        } else {
            PlaqueAdManager.instance.resumePlaque()
        }
        // Runs on every call, so the plaque is shown again each time the activity resumes.
        PlaqueAdManager.instance.showPlaque(activity)
    }

}
