/*
 * Builds the bottom settings block of the personal center as a FrameLayout that inflates its own
 * layout holding a RecyclerView. The constructor reads the background, item layout and hide-line
 * flag from XML attributes. onFinishInflate then applies the background and attaches a vertical
 * list adapter built from those values.
 */
package com.obraren.business.module.person.component;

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
import com.obraren.business.databinding.LayoutBaseBottomSettingBinding;
import com.obraren.business.module.person.CommonCenterAdapter;

/**
 * 个人中心底部设置项容器。
 * */
public class BaseBottomSettingView extends FrameLayout {

    /**
     * Created in the constructor with attachToParent true, so the inflated layout is already a
     * child of this view when onFinishInflate runs.
     */
    private final LayoutBaseBottomSettingBinding binding;

    /**
     * Stays null until onFinishInflate, which the framework calls only when this view is inflated
     * from XML.
     */
    private CommonCenterAdapter adapter;
    private final Drawable background;
    /**
     * Read from hide_line and passed inverted to the adapter, so the default false means separator
     * lines are shown.
     */
    private final boolean hideLine;

    @LayoutRes
    private final int itemLayoutRes;

    public BaseBottomSettingView(@NonNull Context context) {
        this(context, null);
    }

    public BaseBottomSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBottomSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseBottomSettingView);
        background = ta.getDrawable(R.styleable.BaseBottomSettingView_setting_background);
        // Defaults to 0 when base_item_layout is not set, and the 0 is passed to the adapter
        // unchanged.
        itemLayoutRes = ta.getResourceId(R.styleable.BaseBottomSettingView_base_item_layout, 0);
        hideLine = ta.getBoolean(R.styleable.BaseBottomSettingView_hide_line, false);
        // The TypedArray must be recycled after the last attribute read, and every value is copied
        // into a field first.
        ta.recycle();
        binding = LayoutBaseBottomSettingBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackground(background);
        binding.baseSettingRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // hideLine is inverted because the adapter's first argument means that lines are drawn.
        adapter = new CommonCenterAdapter(!hideLine, itemLayoutRes);
        binding.baseSettingRv.setAdapter(adapter);
    }
}
