/*
 * A FrameLayout that inflates its own binding when built, fills a vertical list with setting rows,
 * shows two text lines formatted from app-key values, and starts a QR scan when the scan icon is
 * tapped. The scan runs through whatever launcher the host passed to setActivityResultLauncher, so
 * the host must set it before the first tap. The scan result goes to the host that owns the
 * launcher, not to this view.
 */
package com.obraren.fakepage.mine.type;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.app.StringDecryptor;
import com.obraren.business.module.person.CommonCenterAdapter;
import com.obraren.business.module.person.ItemStyle;
import com.obraren.business.module.person.SettingItem;
import com.obraren.business.tools.qrcode.QrCodeScanHelper;
import com.obraren.fakepage.mine.adapter.BasicInfoAdapter;
import com.obraren.page.databinding.MineHolderBasicInfoBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoUtils;

public class BasicInfoLayout extends FrameLayout implements View.OnClickListener {

    private MineHolderBasicInfoBinding binding;
    /**
     * Set by the hosting fragment and null until then.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Every constructor chains down to the three-argument one, so createBinding and initViews run
     * on each path.
     */
    public BasicInfoLayout(@NonNull Context context) {
        this(context,null);
    }

    public BasicInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BasicInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The binding must exist before initViews, which reads its views.
        createBinding();
        initViews();
    }

    private void createBinding() {
        // Attaching to this view makes the inflated content its child, so nothing else needs to
        // add it.
        binding = MineHolderBasicInfoBinding.inflate(LayoutInflater.from(getContext()),this,true);
    }

    private void initViews() {
        binding.infoRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives its rows before it is attached, so the list has its items when it
        // first lays out.
        CommonCenterAdapter commonMineAdapter = new BasicInfoAdapter();
        commonMineAdapter.bindData(buildSettingItems());
        binding.infoRv.setAdapter(commonMineAdapter);
        binding.scanIcon.setOnClickListener(this);

        String packageScheme = AppInfoUtils.getFormattedAppKey();
        String appTail = AppInfoUtils.getAppKeyTail();
        // Each text is a one-argument format pattern: the formatted app key fills the name, and
        // the key tail fills the description below it.
        binding.tvName.setText(String.format(StringDecryptor.decrypt(""),packageScheme));
        binding.loginDesc.setText(String.format(StringDecryptor.decrypt(""),appTail));
    }

    /**
     * Builds five fixed rows, each with an arrow or text-only style. A sixth switch row, which
     * takes an extra string argument, is added only when AppInfoUtils reports a non-release build.
     */
    private List<SettingItem> buildSettingItems() {
        List<SettingItem> settingItems = new ArrayList<>();

        settingItems.add(new SettingItem(StringDecryptor.decrypt(""),ItemStyle.ARROW));
        settingItems.add(new SettingItem(StringDecryptor.decrypt(""),ItemStyle.ONLY_TEXT));
        settingItems.add(new SettingItem(StringDecryptor.decrypt(""),ItemStyle.ARROW));
        settingItems.add(new SettingItem(StringDecryptor.decrypt(""),ItemStyle.ARROW));
        settingItems.add(new SettingItem(StringDecryptor.decrypt(""),ItemStyle.ONLY_TEXT));

        if (!AppInfoUtils.isReleaseBuild()) {
            settingItems.add(new SettingItem(StringDecryptor.decrypt(""),ItemStyle.SWITCH,StringDecryptor.decrypt("")));
        }
        return settingItems;
    }
    public void setActivityResultLauncher(ActivityResultLauncher<Intent> activityResultLauncher){
        this.activityResultLauncher = activityResultLauncher;
    }
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the scan icon starts a scan, but clicks on any other view still reach the tracking
        // call below.
        if (v == binding.scanIcon) {
            // 开始扫码
            QrCodeScanHelper scanHelper = QrCodeScanHelper.getInstance();
            // The launcher is set before startScanDefault, so the scan is launched through the
            // host's launcher and its result comes back to the host.
            scanHelper.withLauncher(activityResultLauncher);
            scanHelper.startScanDefault();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
