/*
 * Hosts the main screen by asking MainViewModel for the tab list. Once a non-empty list arrives,
 * it puts a MainTabFragment holding that list and tabID into the container and hides the loading
 * and error views; when offline it routes to a fallback fragment instead. Back presses and the
 * plaque lifecycle are handed to the view model. Activity results come through a launcher
 * registered in onCreate and go to an ActivityResultHandler from ServiceRegistry. On creation and
 * on each new intent, intent flags choose between two free Wi-Fi alerts and the new-user popup.
 */
package com.obraren.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tools.base.activity.BaseBindActivity
import com.obraren.app.StringDecryptor
import com.obraren.business.module.freewifi.FreeWiFiTipManager
import com.obraren.business.service.newuser.NewUserProcess
import com.obraren.business.view.CommonErrorView
import com.obraren.main.databinding.MainLayoutActivityBinding
import com.obraren.main.fragment.MainTabFragment
import com.obraren.toolutil.log.Logger
import com.obraren.tool.base.fragment.AbstractFragment
import java.lang.ref.WeakReference
import kotlin.jvm.JvmField
import unnamed.ActivityResultHandler
import unnamed.ActivityResultLauncherProvider
import unnamed.FlagSwitches
import unnamed.AppConfig
import unnamed.ServiceRegistry

@Route(path = "/main/main/MainActivity")
open class MainActivity : BaseBindActivity<MainLayoutActivityBinding>(),
    ActivityResultCallback<ActivityResult>, ActivityResultLauncherProvider {
    private val mainViewModel: MainViewModel by viewModels()

    /**
     * Starts at -1; it is passed to MainTabFragment as TAB_ID and used again in onNewIntent to
     * switch tabs.
     */
    @Autowired(name = "tabID")
    @JvmField
    var tabID: Int = -1

    private var mainTabFragment: MainTabFragment? = null

    /**
     * 装配tab的Fragment集合
     */
    private var mFragmentList: MutableList<AbstractFragment<*>?>? = null

    /**
     * Set in onCreate and handed out through ActivityResultLauncherProvider, so it must not be
     * read before onCreate has run.
     */
    private lateinit var mActivityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Stays null if ServiceRegistry has no handler, in which case activity results are dropped.
     */
    private var service: ActivityResultHandler? = null

    /**
     * Filled lazily by inflateErrorView, because a ViewStub can be inflated only once.
     */
    private var mErrorView: CommonErrorView? = null

    /**
     * 记录当前的fragment位置
     */
    private var mCurrentIndex = 0

    private val currentFragment: AbstractFragment<*>?
        /**
         * 获取当前显示的fragment
         */
        get() = getFragment(mCurrentIndex)

    override fun getBinding(inflater: LayoutInflater): MainLayoutActivityBinding {
        return MainLayoutActivityBinding.inflate(inflater)
    }

    override fun initView() {
    }


    override fun initData() {
        // Empty lists, which the failure path posts, are ignored here, so after a failed request
        // the loading view stays as it was.
        mainViewModel.mainTabLiveData.observe(this) { list ->
            if (list.isNotEmpty()) {
                mainTabFragment = MainTabFragment()
                val bundle = Bundle()
                bundle.putParcelableArrayList(MainTabFragment.TAB_LIST, list)
                bundle.putInt(MainTabFragment.TAB_ID, tabID)
                mainTabFragment?.arguments = bundle
                addFragment(mainTabFragment)
                binding.loading.commonLoadingView.visibility = View.GONE
                hideErrorView()
            }
        }
        requestPage()
        checkFreeWiFi(intent)
        // The handler is told about this activity so it can later use the launcher this class
        // provides.
        service = ServiceRegistry.getService(ActivityResultHandler::class.java)
        if (service != null) {
            service?.onActivityCreated(this)
        }
    }

    private fun addFragment(fragment: Fragment?) {
        if (fragment == null) {
            return
        }
        // Replace leaves only one fragment in the container. commitAllowingStateLoss keeps a late
        // commit, such as one from a LiveData update after the state is saved, from throwing.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        // The view model returns true on the first press, and on any press more than 1500 ms after
        // the last one, which consumes it; only a second press within that window reaches super
        // and closes the screen.
        if (mainViewModel.onBackPress()) {
            return
        }
        super.onBackPressed()
    }

    private fun checkFreeWiFi(intent: Intent?) {
        // With this config off, or with neither flag set, control falls through to the new-user
        // popup. A null intent returns early and shows nothing.
        if (AppConfig.needFreeVideo) {
            if (intent == null) return
            val wifiTwoNoVideoHasRead = intent.getBooleanExtra(
                StringDecryptor.decrypt(""),
                false
            )
            val wifiOneNoVideoHasRead = intent.getBooleanExtra(
                StringDecryptor.decrypt(""),
                false
            )
            Logger.info(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + wifiTwoNoVideoHasRead
            )
            val reference: WeakReference<Activity?> = WeakReference<Activity?>(this)
            // The second alert takes priority if both flags are set, and either alert returns so
            // the new-user popup is not shown as well.
            if (wifiTwoNoVideoHasRead) {
                FreeWiFiTipManager.getInstance().onFreeWiFiAlertTwo(reference)
                return
            } else if (wifiOneNoVideoHasRead) {
                FreeWiFiTipManager.getInstance().onFreeWiFiAlertOne(reference)
                return
            }
        }
        // Uses the activity's own intent, not the parameter
        NewUserProcess.getNewUserService().onShowNewUserPop(this.intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens here because launchers must be registered before the activity is
        // started; results come back to onActivityResult on this object.
        mActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            this
        )
        FlagSwitches.enableFlagFive()
    }


    override fun getActivityResultLauncher(): ActivityResultLauncher<Intent> {
        return mActivityResultLauncher
    }

    override fun onActivityResult(result: ActivityResult?) {
        if (service != null) {
            service?.onActivityResult(result)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mainViewModel.destroyInnerPlaque()
    }

    /**
     * 获取指定位置的fragment
     */
    private fun getFragment(index: Int): AbstractFragment<*>? {
        var fragment: AbstractFragment<*>? = null
        if (mFragmentList != null && !mFragmentList!!.isEmpty()) {
            if (index >= 0 && index <= mFragmentList!!.size - 1) {
                fragment = mFragmentList!![index]
            }
        }
        return fragment
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Runs before checkFreeWiFi, so the tab switch happens even when an alert is shown.
        mainTabFragment?.switchTabByValue(tabID)
        checkFreeWiFi(intent)
    }

    override fun onPause() {
        super.onPause()
        mainViewModel.pauseInnerPlaque()
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.startInnerPlaque(this)
    }

    private fun hideErrorView() {
        // Inflating first makes sure mErrorView exists before hideError is called on it.
        inflateErrorView()
        binding.loading.commonLoadingView.visibility = View.GONE
        mErrorView?.hideError()
    }

    private fun inflateErrorView() {
        if (mErrorView == null) {
            mErrorView = binding.viewStubError.inflate() as CommonErrorView
            // A refresh click shows the error view again and re-requests; success reaches the
            // observer in initData, which hides the view.
            mErrorView?.setRefrshBtClickListner {
                mErrorView?.showError()
                requestPage()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    private fun requestPage() {
        // Online, the result arrives later through mainTabLiveData; offline, a fragment built by
        // ARouter fills the container at once.
        if (NetworkUtils.isConnected()) {
            mainViewModel.reqModuleTab()
        } else {
            addFragment(
                ARouter.getInstance().build(StringDecryptor.decrypt(""))
                    .withString(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")
                    ).navigation() as Fragment
            )
            hideErrorView()
        }
    }

}
