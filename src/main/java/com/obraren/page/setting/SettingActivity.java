/*
 * Builds the settings screen: a title bar whose back button closes the activity, and a
 * BaseSettingContainer filled with five rows in order. Three are text or arrow rows, one is a
 * placeholder with no text, and the last is a push toggle.
 */
package com.obraren.page.setting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.business.module.person.ItemStyle;
import com.obraren.business.module.person.SettingItem;
import com.obraren.business.module.setting.view.BaseSettingContainer;
import com.obraren.page.R;
import com.tools.base.view.BaseCustomTitleBar;

import java.util.Arrays;

/**
 * 设置页：清除缓存、版本、关于我们、推送开关
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        BaseCustomTitleBar titleBar = findViewById(R.id.setting_title_bar);
        titleBar.setTitleText(getString(R.string.setting_title));
        titleBar.setOnBackClickListener(v -> finish());
        BaseSettingContainer container = findViewById(R.id.setting_container);
        // The order here is the order on screen; only the switch row takes a third string,
        // "setting_push", which is passed to SettingItem as given.
        container.setData(Arrays.asList(
                new SettingItem(getString(R.string.setting_clear_cache), ItemStyle.ONLY_TEXT),
                new SettingItem(getString(R.string.setting_version), ItemStyle.ONLY_TEXT),
                new SettingItem(getString(R.string.setting_about), ItemStyle.ARROW),
                new SettingItem(ItemStyle.PLACEHOLDER),
                new SettingItem(getString(R.string.setting_push), ItemStyle.SWITCH, "setting_push")));
    }
}
