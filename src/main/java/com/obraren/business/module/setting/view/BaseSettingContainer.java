/*
 * Hosts a list of setting rows in a FrameLayout with its own RecyclerView, configured from XML
 * attributes. The constructor reads the item layout, separator flag, row height and right-icon
 * drawable and radius. onFinishInflate builds and attaches the adapter from those values, and
 * setData later hands the row list to that adapter. setData therefore has to come after the view
 * has finished inflating from XML.
 */
package com.obraren.business.module.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obraren.business.R;
import com.obraren.business.databinding.LayoutBaseSettingContainerBinding;
import com.obraren.business.module.person.CommonCenterAdapter;
import com.obraren.business.module.person.SettingItem;

import java.util.List;

/**
 * 设置项container
 */

public class BaseSettingContainer extends FrameLayout {
    private final LayoutBaseSettingContainerBinding binding;
    private CommonCenterAdapter adapter;

    @LayoutRes
    private final int itemLayoutRes;
    /**
     * Pixel offset from item_height, or 0 when the attribute is absent, and passed to the adapter
     * as is.
     */
    private final int itemHeight;

    private final boolean needLine ;
    private final int rightIconRadius;
    private final Drawable rightIconSrc;

    public BaseSettingContainer(@NonNull Context context) {
        this(context, null);
    }

    public BaseSettingContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSettingContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseSettingContainer);
        // Falls back to R.layout.item_setting_layout when item_setting_layout is not given.
        itemLayoutRes = ta.getResourceId(R.styleable.BaseSettingContainer_item_setting_layout, R.layout.item_setting_layout);
        // need_line defaults to true, so lines are drawn unless the layout turns them off.
        needLine = ta.getBoolean(R.styleable.BaseSettingContainer_need_line, true);
        itemHeight = ta.getDimensionPixelOffset(R.styleable.BaseSettingContainer_item_height, 0);
        rightIconRadius = ta.getDimensionPixelOffset(R.styleable.BaseSettingContainer_right_icon_radius, 0);
        // May be null when right_icon_src is not set, and it is forwarded to the adapter without a
        // check.
        rightIconSrc = ta.getDrawable(R.styleable.BaseSettingContainer_right_icon_src);
        ta.recycle();
        binding = LayoutBaseSettingContainerBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Relies on onFinishInflate having created the adapter. On a view built only in code the
     * adapter is still null.
     */
    public void setData(List<SettingItem> list){
        adapter.bindData(list);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new CommonCenterAdapter(needLine, itemLayoutRes);
        // The row height and right-icon settings are pushed into the adapter before it is
        // attached, so the first bind already uses them.
        adapter.changeItemHigh(itemHeight);
        adapter.changeItemHigh(rightIconSrc, rightIconRadius);
        binding.settingRv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.settingRv.setAdapter(adapter);
    }
}
