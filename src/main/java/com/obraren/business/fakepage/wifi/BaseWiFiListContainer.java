/*
 * FrameLayout that shows a Wi-Fi list, a scanning animation or an invalid-state panel, and
 * switches among them through a scanning flag. XML attributes give the background, the item and
 * dialog layouts for the adapter, and whether the title shows. startScanning sets the flag and
 * shows the Lottie animation; while the flag is set, showWiFiState and showNoWiFiPanel leave the
 * panel hidden. updateWiFiList clears the flag and shows the list, and the location-permission
 * state also clears it.
 */
package com.obraren.business.fakepage.wifi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.business.R;
import com.obraren.business.databinding.LayoutFakeCommonWifiListContainerBinding;
import com.obraren.business.fakepage.wifi.adapter.WiFiInfoAdapter;
import com.obraren.business.wifi.state.IWiFiState;

import java.util.List;

import unnamed.WifiInfoItem;

public class BaseWiFiListContainer extends FrameLayout {
    private RecyclerView recyclerView;

    //layout和drawable在xml中配置
    @LayoutRes
    private final int dialogLayoutRes;
    @LayoutRes
    private final int itemLayoutRes;
    private final Drawable backgroundDrawable;
    private final boolean showTitle;

    private WiFiInfoAdapter adapter;
    private final LayoutFakeCommonWifiListContainerBinding binding;

    /**
     * True from startScanning until a list arrives or the location-permission state is shown; it
     * keeps the panel from covering the scan animation.
     */
    private boolean scanning = false;

    public BaseWiFiListContainer(@NonNull Context context) {
        this(context, null);
    }

    public BaseWiFiListContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseWiFiListContainer(@NonNull Context context, @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With a null AttributeSet from the one-argument constructor, the defaults apply: no
        // background, resource ids 0 and no title.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseWiFiListContainer);
        this.backgroundDrawable = ta.getDrawable(R.styleable.BaseWiFiListContainer_recyclerview_background);
        this.itemLayoutRes = ta.getResourceId(R.styleable.BaseWiFiListContainer_item_layout, 0);
        this.dialogLayoutRes = ta.getResourceId(R.styleable.BaseWiFiListContainer_dialog_layout, 0);
        this.showTitle = ta.getBoolean(R.styleable.BaseWiFiListContainer_show_title, false);
        // The TypedArray is recycled once the four values are copied into fields.
        ta.recycle();

        // Inflated after the attribute fields are set, because initViews reads them.
        binding = LayoutFakeCommonWifiListContainerBinding.inflate(LayoutInflater.from(context), this, true);
        initViews();
    }

    private void initViews() {
        setBackground(backgroundDrawable);
        // The title and refresh icon are made visible only when show_title is true; otherwise they
        // keep their layout visibility.
        if(showTitle) {
            binding.topTitle.setVisibility(VISIBLE);
            binding.icWifiRefresh.setVisibility(VISIBLE);
        }
        recyclerView = binding.fakeWifiListRecyclerview;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WiFiInfoAdapter(itemLayoutRes, dialogLayoutRes);
        recyclerView.setAdapter(adapter);
        // Whenever the adapter reports a general change, the list scrolls back to its first item.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                recyclerView.scrollToPosition(0);
            }
        });

        // Tapping the panel's scan button switches this view into scanning mode.
        binding.noOpenWifiState.setOnScanWiFiButtonClick(this::startScanning);
    }

    /**
     * 更新Wi-Fi列表
     *
     * @param items Wi-Fi列表
     */
    public void updateWiFiList(List<WifiInfoItem> items) {
        // Clearing the flag lets later state calls show the panel again; the panel itself is not
        // hidden here.
        scanning = false;
        binding.scanWifiLottie.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        adapter.refresh(items);
    }

    /**
     * 获取刷新按钮
     */
    public ImageView getWiFiRefresh() {
        return binding.icWifiRefresh;
    }

    /**
     * update wifi state
     */
    public void showWiFiState(IWiFiState state) {
        // This state ends scanning mode and hides the animation, so the check below always applies
        // it.
        if(state == IWiFiState.OPEN_WIFI_WITHOUT_LOCATION) {
            scanning = false;
            binding.scanWifiLottie.setVisibility(GONE);
        }
        // While scanning, the state is not applied at all, so the panel keeps its previous text
        // and image.
        if(!scanning) {
            binding.noOpenWifiState.setVisibility(VISIBLE);
            binding.noOpenWifiState.setState(state);
        }
    }

    public void showNoWiFiPanel() {
        if(scanning) {
            return ;
        }
        // Hides the list and shows the panel without changing which state the panel displays.
        recyclerView.setVisibility(GONE);
        binding.noOpenWifiState.setVisibility(VISIBLE);
    }

    public void startScanning(){
        scanning = true;
        binding.noOpenWifiState.setVisibility(GONE);
        binding.scanWifiLottie.setVisibility(VISIBLE);
    }

    public void showWiFiList(){
        // Leaves the scanning flag and the Lottie animation unchanged.
        binding.noOpenWifiState.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
    }

    /**
     * 设置按钮背景
     *
     * @param backgroundResId 按钮背景
     */
    public void setButtonBackground(@DrawableRes int backgroundResId){
        // Styles the panel's action button.
        binding.noOpenWifiState.getFastOpenTv().setBackgroundResource(backgroundResId);
    }
}
