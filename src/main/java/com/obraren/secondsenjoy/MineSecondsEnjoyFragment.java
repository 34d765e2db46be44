/*
 * Profile tab that shows the app name and version and a three-row settings list. It also wires
 * rows to feedback, sharing and cache clearing through SettingActions and CacheUtils.
 */
package com.obraren.secondsenjoy;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tools.base.fragment.BaseBindingFragment;
import com.obraren.app.StringDecryptor;
import com.obraren.business.module.person.ItemStyle;
import com.obraren.business.module.person.SettingActions;
import com.obraren.business.module.person.SettingItem;
import com.obraren.secondsenjoy.databinding.FragmentSecondsEnjpyMineBinding;
import com.obraren.tool.utils.ProcessUtils2;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoUtils;
import unnamed.CacheUtils;
import unnamed.ToastHelper;

@Route(path = "/secondsenjoy/fake/MineSecondsEnjoyFragment")
public class MineSecondsEnjoyFragment extends BaseBindingFragment<FragmentSecondsEnjpyMineBinding> {
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Each row runs its Runnable on click; the view named logout calls shareApp.
        binding.feed.setRunnableClick(() -> SettingActions.getInstance().openFeedback());
        binding.logout.setRunnableClick(() -> SettingActions.getInstance().shareApp());
        binding.clearCache.setRunnableClick(()-> clearCache());
    }

    @Override
    protected void initView() {
        binding.appName.setText(AppInfoUtils.getAppName(getContext()));
        // The version name of this app's own package is inserted into a decrypted format string.
        binding.appVersion.setText(String.format(StringDecryptor.decrypt(""), ProcessUtils2.getVersionName(getContext(), getContext().getPackageName())));
        binding.baseSetting.setData(getData());
    }

    /**
     * Builds a new list on each call. The first entry is a switch row with an extra string
     * argument, and the other two are arrow rows.
     */
    private List<SettingItem> getData(){
        List<SettingItem> list = new ArrayList<>();
        list.add(new SettingItem(StringDecryptor.decrypt(""), R.drawable.ic_push,ItemStyle.SWITCH,StringDecryptor.decrypt("")));
        list.add(new SettingItem(StringDecryptor.decrypt(""), R.drawable.ic_about_us,ItemStyle.ARROW));
        list.add(new SettingItem(StringDecryptor.decrypt(""), R.drawable.ic_version,ItemStyle.ARROW));
        return list;
    }


    /**
     * Clears the cache first, then shows a toast after that call returns.
     */
    private void clearCache(){
        CacheUtils.clearCache(getContext());
        ToastHelper.showToast(getContext(), StringDecryptor.decrypt(""));
    }

    @Override
    protected FragmentSecondsEnjpyMineBinding getBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentSecondsEnjpyMineBinding.inflate(inflater);
    }

    /**
     * Overridden with no body and no super call, so nothing runs here; setup happens in initView
     * and initListener.
     */
    @Override
    public void lazyInit() {

    }
}
