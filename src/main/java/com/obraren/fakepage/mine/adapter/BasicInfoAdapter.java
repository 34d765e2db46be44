/*
 * Settings list adapter for the mine page; it gives its parent item_setting_layout as the row
 * layout.
 */
package com.obraren.fakepage.mine.adapter;

import com.obraren.business.module.person.CommonCenterAdapter;
import com.obraren.page.R;

/**
 * 我的页基础信息列表：设置项用默认的行布局
 */
public class BasicInfoAdapter extends CommonCenterAdapter {

    public BasicInfoAdapter() {
        super(true, R.layout.item_setting_layout);
    }
}
