/*
 * Shows a tabbed news feed. lazyInit builds request parameters, installs a pager adapter and a tab
 * mediator, and asks the content SDK to load. The SDK calls back onLoaded with a channel list,
 * which fills a channel-to-position map and is handed to the adapter with the loader. Tab titles
 * come from a fixed array indexed by position and are shown as custom TextViews. A tab's text is
 * 18sp while selected and 14sp otherwise. User swiping is disabled, so pages change through the
 * tabs.
 */
package com.obraren.page.bdnews;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tools.base.fragment.BaseBindingFragment;
import com.obraren.app.StringDecryptor;
import com.obraren.content.ContentSdk;
import com.obraren.content.info.InfoListener;
import com.obraren.content.info.InfoLoader;
import com.obraren.content.info.InfoParams;
import com.obraren.content.info.InfoTextSize;
import com.obraren.page.databinding.FragmentBaiduNewsItemLayoutBinding;
import com.obraren.sceneadsdk.adcore.config.SdkConfigController;
import com.obraren.toolutil.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppInfoUtils;

@Route(path = "/video/BaiDuNewsFragment")
public class BaiDuNewsFragment extends BaseBindingFragment<FragmentBaiduNewsItemLayoutBinding> implements InfoListener, TabLayout.OnTabSelectedListener {

    // 基础频道
    private static final String BASIC_CHANNEL = StringDecryptor.decrypt("");
    // Tab上显示的频道名称
    private static final String[] CHANNEL_NAME = new String[]{
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
    };
    /**
     * Maps channel name to its position in the last loaded list; created in lazyInit, and a
     * repeated name keeps the later index.
     */
    private Map<String, Integer> mChannelIndex;

    /**
     * Null until lazyInit; onLoaded checks it before use.
     */
    private BaiDuNewsAdapter mAdapter;

    private TabLayoutMediator mTabLayoutMediator;

    @Override
    protected void initView() {
    }

    /**
     * Must run after the pager has an adapter, since attaching the mediator fails otherwise; the
     * mediator then makes one tab per adapter item and rebuilds them when the adapter reports
     * changes.
     */
    private void initTabMediator() {
        FragmentBaiduNewsItemLayoutBinding binding1 = binding;
        mTabLayoutMediator = new TabLayoutMediator(binding1.tabLayout, binding.viewPager,
                (tab, position) -> configureTab(tab, position));
        binding.tabLayout.setTabIndicatorFullWidth(false);
        mTabLayoutMediator.attach();
        // The selection callbacks cast each tab's custom view, which configureTab always sets to a
        // TextView.
        binding.tabLayout.addOnTabSelectedListener(this);
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        TextView tabView = new TextView(getContext());
        tabView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Position indexes the fixed name array, so more adapter items than names throws
        // ArrayIndexOutOfBoundsException.
        tabView.setText(CHANNEL_NAME[position]);
        // 14 matches the unselected size restored in onTabUnselected.
        tabView.setTextSize(14);
        tabView.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
        tab.setCustomView(tabView);
    }

    @Override
    protected FragmentBaiduNewsItemLayoutBinding getBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentBaiduNewsItemLayoutBinding.inflate(inflater);
    }

    @Override
    public void lazyInit() {
        // Requests pages of 10 items with a timeout of 10 * 1000 = 10000; the city comes from the
        // ad SDK's config.
        InfoParams params = InfoParams.newBuilder(BASIC_CHANNEL)
                .pageSize(10)
                .requestTimeout(10 * 1000)
                .localCity(SdkConfigController.getInstance(AppInfoUtils.getApplication()).getCity())
                .darkMode(false)
                .textSize(InfoTextSize.NORMAL)
                .listener(this)
                .build();
        // Created before the load starts so onLoaded always has a map to write into.
        mChannelIndex = new HashMap<>();

        // The adapter is set before initTabMediator, which needs the pager to have one.
        mAdapter = new BaiDuNewsAdapter(this);
        binding.viewPager.setAdapter(mAdapter);
        binding.viewPager.setUserInputEnabled(false);

        // 加载信息
        ContentSdk.api().load(getActivity(), params);
        initTabMediator();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onLoaded(@NonNull InfoLoader loader, @Nullable List<String> channels) {
        Logger.debug(this, StringDecryptor.decrypt("") + channels);

        // A null list leaves the map and adapter unchanged.
        if (channels == null) {
            return;
        }
        // Positions follow the order the SDK returned, e.g. channels [a, b] give a→0, b→1.
        for (int i = 0; i < channels.size(); i++) {
            mChannelIndex.put(channels.get(i), i);
        }
        if (mAdapter != null) {
            mAdapter.setChannels(channels);
            mAdapter.setInfoLoader(loader);
            // notifyDataSetChanged rebuilds the pages and, through the mediator, the tabs for the
            // new channels.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadedError(String msg) {
        Logger.error(this, StringDecryptor.decrypt("") + msg);
    }

    @Override
    @SensorsDataInstrumented
    public void onTabSelected(TabLayout.Tab tab) {
        TextView selectedTabView = (TextView)tab.getCustomView();
        // 18sp marks the selected tab; it is reset to 14sp on unselect.
        selectedTabView.setTextSize(18);
        // Analytics is reported after the visual change.
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView selectedTabView = (TextView)tab.getCustomView();
        // Restores the 14sp size that configureTab first gave the tab.
        selectedTabView.setTextSize(14);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
