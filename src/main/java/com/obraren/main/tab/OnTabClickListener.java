/*
 * A click handler for main tab views that reads the MainTabBean stored as the view's tag. A url
 * containing a marker is routed as a link, through UriRouter or through ARouter, and never reaches
 * the delegate. Otherwise, if the latest TabItem from the event bus is selected, the click is
 * intercepted: its tag goes to ToastHelper.showMessage and the tab title is stored under the
 * item's title. Only when neither applies is that title removed, PlaqueAdManager told the tab
 * index, and the delegate called. Every path reports the click to Sensors analytics.
 */
package com.obraren.main.tab;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.app.StringDecryptor;
import com.obraren.business.adapter.TabItem;
import com.obraren.business.module.innerplaque.PlaqueAdManager;
import com.obraren.main.tab.bean.MainTabBean;
import com.obraren.tool.core.bus.EventBus2;

import unnamed.ConfigStore;
import unnamed.ServiceRegistry;
import unnamed.ToastHelper;
import unnamed.UriRouter;

public class OnTabClickListener implements View.OnClickListener {

    private final View.OnClickListener delegate;
    private TabItem adItem;
    private final ConfigStore tracker;

    public OnTabClickListener(LifecycleOwner buddy, View.OnClickListener delegate) {
        this.delegate = delegate;
        registerBus(buddy);
        tracker = ServiceRegistry.getService(ConfigStore.class);
    }

    private void setAdItem(TabItem item) {
        this.adItem = item;
    }

    private void registerBus(LifecycleOwner buddy) {
        // adItem keeps the most recently posted item and stays null until the first post, so until
        // then clicks fall through to the delegate.
        EventBus2.observe(StringDecryptor.decrypt(""), buddy, TabItem.class, item -> setAdItem(item));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The tag must be a MainTabBean with a non-null url, otherwise this line throws.
        MainTabBean tabBean = (MainTabBean) v.getTag();
        if (tabBean.url.contains(StringDecryptor.decrypt(""))) {
            // The nested check only chooses the router, and both branches return before the ad
            // manager and the delegate run.
            if (tabBean.url.contains(StringDecryptor.decrypt(""))) {
                UriRouter.openPage(tabBean.url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ARouter.getInstance().build(Uri.parse(tabBean.url)).navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        String name = tabBean.title;
        if (adItem != null && adItem.isSelected()) {
            String unreal = adItem.getTag();
            if (!TextUtils.isEmpty(unreal)) {
                ToastHelper.showMessage(v.getContext(), unreal);
            }
            // The store comes from ServiceRegistry and is null-checked, so clicks still work when
            // no store is registered.
            if (tracker != null) {
                tracker.put(adItem.title(), name);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (tracker != null) {
            tracker.remove(name);
        }

        PlaqueAdManager.instance.onTabClicked(((MainTabBean)v.getTag()).index);
        delegate.onClick(v);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
