/*
 * Builds a row of equal-width MainTabView children from a list of MainTabBean and keeps their
 * selected look in step with a ViewPager2. setTabs reuses or creates one child per bean, selects
 * the first bean with defaultShow (else index 0), and removes surplus children. A click passes
 * through OnTabClickListener to delayClickListener, which turns the page; setCurrentTab then swaps
 * which child looks selected. Every child shares the two icon caches. The view registers with the
 * default EventBus when built and unregisters on detach or on an ApplicationDestroyEvent, while a
 * WheelEvent sends the pager to defaultTabIndex.
 */
package com.obraren.main.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.obraren.app.StringDecryptor;
import com.obraren.business.tab.DelayClickListener;
import com.obraren.main.R;
import com.obraren.main.tab.OnTabClickListener;
import com.obraren.main.tab.bean.MainTabBean;
import com.obraren.tool.utils.DensityUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApplicationDestroyEvent;
import unnamed.WheelEvent;

/**
 * 导航布局
 */
public class MainTabLayout extends LinearLayout {

    /**
     * setTabs compares each bean's title with this value to find defaultTabIndex.
     */
    private static final String defaultTabTitle = StringDecryptor.decrypt("");

    /**
     * Starts at 0 and changes only in setCurrentTab; setTabs marks its own selection without
     * updating it.
     */
    private int currentTabIndex;
    private List<MainTabBean> tabList;
    private int normalTextColor;
    private int selectedTextColor;
    /**
     * Keyed by tab id and passed by reference to every child, which fills it as icons finish
     * loading.
     */
    private HashMap<Integer, Drawable> normalIconCache;
    private HashMap<Integer, Drawable> selectedIconCache;
    private OnTabClickListener tabClickListener;
    private ViewPager2 viewPager;
    /**
     * Stays -1 until a bean title matches defaultTabTitle; the loop does not break, so the last
     * match wins.
     */
    private int defaultTabIndex = -1;

    /**
     * The tag read here is the bean that setTabs attached, and its index field (not the child
     * position) picks the page; false jumps without smooth scrolling. Clicks do nothing until
     * setViewPager supplies a pager.
     */
    private final DelayClickListener delayClickListener = new DelayClickListener() {
        @Override
        public void onDelayClick(View v) {
            if (viewPager != null) {
                int tabIndex = ((MainTabBean) v.getTag()).index;
                viewPager.setCurrentItem(tabIndex, false);
            }
        }
    };

    static {
        // 调用解密，结果不使用
        StringDecryptor.decrypt("");
    }

    /**
     * Each constructor ends in initColorsAndCaches, so every instance registers with EventBus
     * once.
     */
    public MainTabLayout(Context context) {
        super(context);
        initColorsAndCaches();
    }

    public MainTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initColorsAndCaches();
    }

    public MainTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColorsAndCaches();
    }

    /**
     * Width 0 with weight 1 splits the row evenly, e.g. four tabs take a quarter each; only a
     * center bean whose string parses as true (any case, null gives false) gets a fixed 78dp
     * height.
     */
    private LayoutParams createTabParams(MainTabBean bean) {
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        if (Boolean.parseBoolean(bean.center)) {
            params.height = DensityUtils.dp2px(78.0F);
        }
        return params;
    }

    /**
     * addView appends, so the child lands at the next index; tabClickListener must already exist,
     * which setTabs ensures before its loop.
     */
    private MainTabView addTabView(MainTabBean bean) {
        MainTabView v = new MainTabView(getContext());
        v.setIconCaches(normalIconCache, selectedIconCache);
        addView(v, createTabParams(bean));
        v.setOnClickListener(tabClickListener);
        return v;
    }

    private void initColorsAndCaches() {
        normalTextColor = getResources().getColor(R.color.color_a5abbb);
        selectedTextColor = getResources().getColor(R.color.color_0090ff);

        normalIconCache = new HashMap<>();
        selectedIconCache = new HashMap<>();

        // Balanced by unregister in onDetachedFromWindow or handleApplicationDestroyEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * The new index is stored before the null check, so a null bean still moves currentTabIndex
     * but leaves title and views unchanged.
     */
    public void setCurrentTab(int index) {
        int oldTabIndex = currentTabIndex;
        currentTabIndex = index;

        MainTabBean bean = tabList.get(currentTabIndex);

        if (bean == null) {
            return;
        }

        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setTitle(bean.title);
        }

        // Passing null keeps each child's bean and only redraws its selection; the old child is
        // skipped when the index is unchanged.
        if (oldTabIndex != currentTabIndex && getChildAt(oldTabIndex) != null) {
            ((MainTabView) getChildAt(oldTabIndex)).setTab(null, false);
        }

        if (getChildAt(currentTabIndex) != null) {
            ((MainTabView) getChildAt(currentTabIndex)).setTab(null, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleApplicationDestroyEvent(ApplicationDestroyEvent event) {
        if (null == event) {
            return;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWheelEvent(WheelEvent event) {
        if (event == null) {
            return;
        }
        // Uses the pager's default smooth scroll, unlike a tab click.
        viewPager.setCurrentItem(defaultTabIndex);
    }

    public void setTabs(List<MainTabBean> tabBeans) {
        this.tabList = tabBeans;
        tabClickListener = new OnTabClickListener(null, delayClickListener);

        // E.g. beans [A, B(defaultShow), C(defaultShow)] give 1, since the loop stops at the first
        // match.
        int selectedTabIndex = 0;
        for (int i = 0; i < tabBeans.size(); i++) {
            MainTabBean bean = tabBeans.get(i);
            if (bean.defaultShow) {
                selectedTabIndex = i;
                break;
            }
        }

        for (int i = 0; i < tabBeans.size(); i++) {
            MainTabBean bean = tabBeans.get(i);
            MainTabView tabView;
            // Children 0..i-1 already exist here, so the appended view takes position i.
            if (getChildAt(i) == null) {
                tabView = addTabView(bean);
            } else {
                tabView = (MainTabView) getChildAt(i);
            }
            tabView.setTag(bean);
            tabView.setTextColors(normalTextColor, selectedTextColor);
            tabView.setTab(bean, i == selectedTabIndex);

            if (Boolean.parseBoolean(bean.center)) {
                tabView.enlargeIcon();
                tabView.setSpecialIconBgVisibility(true);
            }

            if (defaultTabTitle.equals(bean.title)) {
                defaultTabIndex = i;
            }
        }
        // Removing from the end keeps lower indices valid; e.g. 5 children and 3 beans remove
        // index 4, then 3.
        int beanSize = tabBeans.size();
        int tabSize = getChildCount();
        if (beanSize < tabSize) {
            for (int i = tabSize - 1; i >= beanSize; i--) {
                removeViewAt(i);
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Children keep their own references until their own detach clears them.
        normalIconCache = null;
        selectedIconCache = null;
        EventBus.getDefault().unregister(this);
    }

    public void setViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }
}
