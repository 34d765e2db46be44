/*
 * Builds a bottom-tab screen from a list of tab descriptions passed in the fragment arguments.
 * Each description becomes a page fragment (a web page, a routed fragment or an ErrorFragment
 * placeholder), which is wrapped in a tab item and fed to a ViewPager2 whose swiping is turned
 * off. onCreate reads the arguments, initView wires the pager and tab layout and then builds the
 * pages, and initData subscribes to bus events. Those events switch pages by title, tint the tab
 * bar, or update the current tab item's state. curTab and currentTabItem are shared by the page
 * callback, the bus observers and switchTabByValue, and every switch posts the current item on the
 * bus.
 */
package com.obraren.main.fragment

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.tools.base.fragment.BaseBindingFragment
import com.obraren.app.StringDecryptor
import com.obraren.business.adapter.CommonFragmentAdapter
import com.obraren.business.adapter.TabItem
import com.obraren.business.web.component.ClientCommonWebFragment
import com.obraren.main.R
import com.obraren.main.databinding.FragmentMainTabBinding
import com.obraren.main.tab.TabItem as MainTabItem
import com.obraren.main.tab.MainTabs
import com.obraren.main.tab.TabId
import com.obraren.main.tab.TabStyle
import com.obraren.main.tab.bean.MainTabBean
import com.obraren.tool.utils.LogUtils2
import unnamed.ServiceRegistry
import unnamed.WebFragmentFactory
import unnamed.ToggleState
import unnamed.AppInfoUtils
import unnamed.OperationResult
import com.obraren.tool.core.bus.EventBus2

class MainTabFragment : BaseBindingFragment<FragmentMainTabBinding>() {

    /**
     * Keyed by each bean's index. Insertion order is kept, so a duplicate index replaces the
     * earlier item's value but keeps its original slot.
     */
    private val fragmentHashMap = LinkedHashMap<Int, TabItem>()
    private var fragmentList = arrayListOf<TabItem>()
    /**
     * Tab requested through the arguments; -1 means none was given, so setTabFragment falls back
     * to the default-shown bean.
     */
    private var tabID: Int = -1
    private var tabListData: ArrayList<MainTabBean> = arrayListOf()
    /**
     * Stays -1 until pages are built; getFragment treats -1 as "no page" and returns null.
     */
    private var curTab: Int = -1
    private var currentTabItem: TabItem? = null

    companion object {
        @JvmStatic
        val TAB_ID: String = StringDecryptor.decrypt("")

        @JvmStatic
        val TAB_LIST: String = StringDecryptor.decrypt("")
    }

    private fun getCurFragment(): Fragment? {
        return getFragment(curTab)
    }

    /**
     * Any position other than -1 must be a valid fragmentList index, and the fragment comes from
     * the item's createFragment.
     */
    private fun getFragment(position: Int): Fragment? {
        if (position == -1) {
            return null
        }
        return fragmentList[position].createFragment()
    }

    /**
     * Checks run in order: a url matching the first key gives ErrorFragment(false). A url with the
     * routed prefix is resolved from its path and query. Any other url goes to a fixed web route
     * unless it matches the exclusion key.
     */
    private fun handleFragment(mainTabBean: MainTabBean): Fragment {
        // Side effect run once per web tab: when the default service reports no bottom tab and the
        // build is not a release build, the tab layout and its divider are hidden.
        if (!ServiceRegistry.getInstance().defaultService.NEED_BOTTOM_TAB() && !AppInfoUtils.isReleaseBuild()) {
            binding!!.mainTabLayout.visibility = View.GONE
            binding!!.lineBottom.visibility = View.GONE
        }

        if (mainTabBean.url.contains(StringDecryptor.decrypt(""))) {
            return ErrorFragment.newInstance(false)
        } else if (mainTabBean.url.startsWith(StringDecryptor.decrypt(""))) {
            val uri = Uri.parse(mainTabBean.url)

            val path = uri.path
            val params = uri.query

            // With no query string the url is shown as a plain web page.
            val fragment = if (TextUtils.isEmpty(params)) {
                WebFragmentFactory.createSimpleWebFragment(mainTabBean.url, mainTabBean.title)
            } else if (mainTabBean.url.contains(MainTabs.TOOL_TAB.desc)) {
                // Tool tabs route to the url's path and pass the whole url as one string extra.
                val targetFragment = ARouter.getInstance().build(path)
                    .withString(StringDecryptor.decrypt(""), mainTabBean.url)
                    .navigation()
                if (targetFragment is Fragment) {
                    targetFragment
                } else {
                    null
                }
            } else if (mainTabBean.url.contains(MainTabs.WHEEL_PAN.desc)) {
                WebFragmentFactory.createSimpleWebFragment(mainTabBean.url, mainTabBean.title)
            } else {
                //查询参数
                val key = uri.queryParameterNames.iterator().next()
                if (TextUtils.isEmpty(key)) {
                    ErrorFragment()
                } else {
                    val value = uri.getQueryParameter(key)
                    val targetFragment =
                        ARouter.getInstance().build(path).withString(key, value).navigation()
                    if (targetFragment is Fragment) {
                        targetFragment
                    } else {
                        null
                    }
                }
            }
            // Routed branches yield null when navigation returns something other than a Fragment,
            // and that null becomes an ErrorFragment here.
            return fragment ?: ErrorFragment()
        } else {
            if (mainTabBean.url.contains(StringDecryptor.decrypt(""))) {
                return ErrorFragment()
            }
            // Remaining urls open a fixed route with the url and title as extras, and the result
            // is cast to ClientCommonWebFragment.
            return ARouter.getInstance().build(StringDecryptor.decrypt(""))
                .withString(StringDecryptor.decrypt(""), mainTabBean.url)
                .withString(StringDecryptor.decrypt(""), mainTabBean.title).navigation() as ClientCommonWebFragment
        }

    }

    private fun initLiveDataEvent() {
        // The incoming string is compared with every bean's title, and each match jumps to that
        // bean's index without animation, so with duplicate titles the last match wins.
        EventBus2.observe(StringDecryptor.decrypt(""), this) { s: String ->
            tabListData.forEach { tabBean ->
                if (s == tabBean.title) {
                    binding!!.viewPager.setCurrentItem(tabBean.index, false)
                }
            }
        }
    }

    private fun observerWebTabLayoutStatusEvent() {
        EventBus2.observe(
            StringDecryptor.decrypt(""),
            this,
            OperationResult::class.java
        ) { webTabLayoutStatus: OperationResult ->
            if (webTabLayoutStatus.success) {
                // The tint applies only when the event's code maps to the tab now shown. The
                // message must be a color string Color.parseColor accepts, such as "#FF0000".
                // Every other case leaves the parent transparent and not clickable.
                if (curTab == findFragmentIndexByTabID(webTabLayoutStatus.code)) {
                    binding!!.flTabLayoutParent.isClickable = true
                    binding!!.flTabLayoutParent.setBackgroundColor(Color.parseColor(webTabLayoutStatus.message))
                } else {
                    binding!!.flTabLayoutParent.isClickable = false
                    binding!!.flTabLayoutParent.setBackgroundResource(R.color.color_00000000)
                }
            } else {
                binding!!.flTabLayoutParent.isClickable = false
                binding!!.flTabLayoutParent.setBackgroundResource(R.color.color_00000000)
            }
        }
    }

    private fun observerWebTabLockEvent() {
        EventBus2.observe(
            StringDecryptor.decrypt(""),
            this,
            ToggleState::class.java
        ) { webTabLockEvent: ToggleState ->
            when (webTabLockEvent.label) {
                // The first subscription forwards only events whose label equals one of two keys.
                // The second subscription forwards every event it receives to the current tab
                // item.
                StringDecryptor.decrypt(""), StringDecryptor.decrypt("") -> currentTabItem?.updateState(
                    webTabLockEvent.isMatched,
                    webTabLockEvent.text
                )
            }
        }
        EventBus2.observe(
            StringDecryptor.decrypt(""),
            this,
            ToggleState::class.java
        ) { webTabLockEvent: ToggleState ->
            currentTabItem?.updateState(
                webTabLockEvent.isMatched,
                webTabLockEvent.text
            )
        }
    }

    /**
     * A linear scan returns index() of the first item whose tabType equals tabID, or -1 when none
     * matches.
     */
    private fun findFragmentIndexByTabID(tabID: Int): Int {
        fragmentList.forEachIndexed { _, fragment ->
            if (fragment.tabType == tabID)
                return fragment.index()
        }

        return -1
    }

    private fun setTabFragment(tabListData: List<MainTabBean>?) {
        if (!tabListData.isNullOrEmpty()) {
            binding!!.mainTabLayout.setTabs(tabListData)
            // For example, five tabs give a limit of 4, while three tabs give 3.
            binding!!.viewPager.offscreenPageLimit =
                if (tabListData.size > 3) tabListData.size - 1 else tabListData.size
            // defIndex counts each bean's position in the list. curDefaultIndex ends at the last
            // bean flagged defaultShow, or stays 0 if no bean is flagged.
            var defIndex = 0
            var curDefaultIndex = 0
            tabListData.forEach { mainTabBean: MainTabBean ->
                if (mainTabBean.defaultShow) curDefaultIndex = defIndex
                // WEB tabs go through handleFragment. DEFAULT tabs are routed only for the
                // IDIOM_ANSWER id, and every other case logs and falls back to ErrorFragment.
                val fragment = when (mainTabBean.type) {
                    TabStyle.WEB.type -> {
                        handleFragment(mainTabBean)
                    }
                    TabStyle.DEFAULT.type -> {
                        if (mainTabBean.id == TabId.IDIOM_ANSWER.id) {
                            ARouter.getInstance().build(StringDecryptor.decrypt(""))
                                .withString(StringDecryptor.decrypt(""), mainTabBean.url)
                                .navigation() as Fragment
                        } else {
                            LogUtils2.logDebug(getString(R.string.main_get_tab_error))
                            ErrorFragment()
                        }

                    }
                    else -> {
                        LogUtils2.logDebug(getString(R.string.main_get_tab_error))
                        ErrorFragment()
                    }
                }
                // The map key is the bean's index, and defIndex++ hands each item its position in
                // the incoming list.
                fragmentHashMap[mainTabBean.index] = MainTabItem(
                    fragment,
                    mainTabBean.title,
                    defIndex++,
                    mainTabBean.index
                )
            }
            // A fresh list is built from the map values in insertion order, and the adapter
            // receives this list.
            fragmentList = arrayListOf<TabItem>().apply {
                addAll(fragmentHashMap.values)
            }
            val viewPagerAdapter = CommonFragmentAdapter(requireActivity(), fragmentList)
            binding!!.viewPager.adapter = viewPagerAdapter
            // Page changes come only from the tab layout, bus events and switchTabByValue, because
            // swiping is off.
            binding!!.viewPager.isUserInputEnabled = false
            // An explicit tab id from the arguments takes precedence. Otherwise curTab starts from
            // the default item's tabType. switchTab publishes the item and switchTabByValue moves
            // the pager.
            if (tabID != -1) {
                curTab = tabID
                switchTab()
                switchTabByValue(tabID)
            } else {
                curTab = fragmentList[curDefaultIndex].tabType
                switchTab()
                switchTabByValue(curTab)
            }
        }
    }

    private fun switchTab() {
        // Callers must set curTab before calling; the item read at that position is stored and
        // posted on the bus so other screens learn the current tab.
        currentTabItem = fragmentList[curTab]
        EventBus2.post(
            StringDecryptor.decrypt(""),
            TabItem::class.java,
            currentTabItem
        )
    }

    fun getCurrentFragment(): Fragment? {
        return getCurFragment()
    }

    /**
     * Observers are registered with this fragment as the lifecycle owner.
     */
    override fun initData() {
        observerWebTabLayoutStatusEvent()
        observerWebTabLockEvent()
        initLiveDataEvent()
    }

    override fun initView() {
        binding!!.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // curTab is updated and the item reposted only when the pager item differs from
            // curTab, so a selection already recorded is not posted twice; the tab layout
            // highlight is synced on every selection.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val curItem = binding!!.viewPager.currentItem
                if (curItem != curTab) {
                    curTab = curItem
                    switchTab()
                }
                binding!!.mainTabLayout.setCurrentTab(position)
            }
        })
        // The callback and the tab-layout link are set up before setTabFragment assigns the
        // adapter and selects the first page.
        binding!!.mainTabLayout.setViewPager(binding!!.viewPager)
        setTabFragment(tabListData)
    }

    override fun initListener() {}

    override fun lazyInit() {}

    /**
     * The current page handles back first when it is a BaseBindingFragment that returns true;
     * otherwise the base handling applies.
     */
    override fun onBackPressed(): Boolean {
        val fragment = getCurFragment()
        return if (fragment is BaseBindingFragment<*> && fragment.onBackPressed()) true else super.onBackPressed()
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMainTabBinding {
        return FragmentMainTabBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing list leaves setTabFragment with nothing to build, and a missing id becomes -1.
        tabListData = arguments?.getParcelableArrayList(TAB_LIST) ?: arrayListOf()
        tabID = arguments?.getInt(TAB_ID, -1) ?: -1
    }

    /**
     * The item is looked up by its map key, which is the bean index, and the pager jumps to the
     * item's index(). Nothing happens when the map is empty or the key is absent. curTab is then
     * reset through findFragmentIndexByTabID.
     */
    fun switchTabByValue(tabId: Int) {
        if (fragmentHashMap.isEmpty()) return
        val index = fragmentHashMap[tabId]?.index()
        if (index != null) {
            binding!!.viewPager.setCurrentItem(index, false)
            curTab = findFragmentIndexByTabID(tabId)
        }
    }
}
