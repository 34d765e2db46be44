/*
 * Shows an about-us screen whose title-bar back image closes it and whose two entries hand off to
 * SettingActions to open the user agreement or the privacy policy. BaseBindActivity gets the
 * inflated binding from getBinding, then initView registers this activity as the click listener on
 * all three views, and onClick picks the action by comparing view identity.
 */
package com.obraren.page;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tools.base.activity.BaseBindActivity;
import com.obraren.business.module.person.SettingActions;
import com.obraren.page.databinding.ActivityAboutUsBinding;

public class AboutUsActivity extends BaseBindActivity<ActivityAboutUsBinding> implements View.OnClickListener {

    @Override
    protected ActivityAboutUsBinding getBinding(@NonNull LayoutInflater inflater) {
        return ActivityAboutUsBinding.inflate(inflater);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        binding.settingTitleBar.setOnBackClickListener(this);
        binding.userAgreement.setOnClickListener(this);
        binding.privacyPolicy.setOnClickListener(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The back click is matched against the title bar's back image, not the title bar itself.
        if (v == binding.settingTitleBar.getBackImage()) {
            finish();
        } else if (v == binding.userAgreement) {
            SettingActions.getInstance().openUserAgreement();
        } else if (v == binding.privacyPolicy) {
            SettingActions.getInstance().openPrivacyPolicy();
        }
        // Reports every click to Sensors Data analytics after it is handled, including clicks that
        // match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
