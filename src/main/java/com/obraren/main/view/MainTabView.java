/*
 * Shows one tab: an icon, a title and an optional background image inflated from main_tab_view.
 * The owning layout supplies shared icon caches and text colors, then calls setTab, and each
 * setTab redraws through updateContent. updateContent picks the selected or unselected icon URL
 * and text color, and loadIcon fetches the icon with Glide, through its GIF path when the
 * lower-cased URL ends with the suffix from StringDecryptor. Each loaded drawable goes into the
 * matching cache under the tab id before it is shown. The caches are dropped on detach.
 */
package com.obraren.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obraren.app.StringDecryptor;
import com.obraren.main.R;
import com.obraren.main.tab.bean.MainTabBean;
import com.obraren.tool.utils.DensityUtils;

import java.util.HashMap;

import pl.droidsonroids.gif.GifImageView;

public class MainTabView extends RelativeLayout {

    private TextView nameView;
    private GifImageView iconView;
    private ImageView specialIconBg;
    /**
     * Changed only by a non-null setTab; updateContent reads it, so the first setTab must pass a
     * bean, which MainTabLayout.setTabs does.
     */
    private MainTabBean tabBean;
    /**
     * Owned by MainTabLayout and shared by all tabs; null after detach.
     */
    @Nullable
    private HashMap<Integer, Drawable> normalIconCache;
    @Nullable
    private HashMap<Integer, Drawable> selectedIconCache;
    private boolean selected = false;
    private int selectedTextColor;
    private int normalTextColor;

    public MainTabView(Context context) {
        super(context);
        initViews(context);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Plain drawables are left as they are.
     */
    private void startGifIfNeeded(Drawable target) {
        if (target instanceof GifDrawable) {
            GifDrawable gif = (GifDrawable) target;
            gif.start();
        }
    }

    /**
     * Inflating with attach true puts the layout inside this view before its children are looked
     * up.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.main_tab_view, this, true);
        iconView = findViewById(R.id.tab_icon);
        specialIconBg = findViewById(R.id.iv_tab_bg);
        nameView = findViewById(R.id.tab_name);
    }

    /**
     * The cache is keyed by tabBean.id and only written here, never read.
     */
    private void updateContent() {
        Context context = getContext();
        int tabId = tabBean.id;

        iconView.setVisibility(VISIBLE);
        // Both branches share one image view, so switching state replaces the icon once the new
        // load finishes.
        if (selected) {
            loadIcon(context, iconView, tabBean.iconSelected, selectedIconCache, tabId);
        } else {
            loadIcon(context, iconView, tabBean.iconUnSelect, normalIconCache, tabId);
        }

        nameView.setText(tabBean.title);

        if (selected) {
            nameView.setTextColor(selectedTextColor);
        } else {
            nameView.setTextColor(normalTextColor);
        }
    }

    private void loadIcon(Context context, GifImageView imageView, String url, HashMap cache, int id) {
        // A null URL becomes empty so toLowerCase and endsWith cannot throw.
        String newUrl = url == null ? "" : url;
        if (newUrl.toLowerCase().endsWith(StringDecryptor.decrypt(""))) {
            // DiskCacheStrategy.DATA stores the fetched source bytes on disk.
            Glide.with(context).asGif().load(newUrl).diskCacheStrategy(DiskCacheStrategy.DATA).into(new SimpleTarget<GifDrawable>() {
                @Override
                public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                    // The cache is null after detach, so a load that finishes later still shows
                    // its image without storing it.
                    if (cache != null) {
                        cache.put(id, resource);
                    }
                    if (imageView != null) {
                        imageView.setImageDrawable(resource);
                        startGifIfNeeded(resource);
                    }
                }
            });
        } else {
            Glide.with(context).load(newUrl).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (cache != null) {
                        cache.put(id, resource);
                    }
                    if (imageView != null) {
                        imageView.setImageDrawable(resource);
                    }
                }
            });
        }
    }

    /**
     * A null bean keeps the current one; MainTabLayout.setCurrentTab relies on this to change only
     * the selection.
     */
    public void setTab(MainTabBean bean, boolean select) {
        if (bean != null) {
            tabBean = bean;
        }
        selected = select;
        updateContent();
    }

    public MainTabBean getTabBean() {
        return tabBean;
    }

    public void setIconCaches(HashMap normal, HashMap selected) {
        normalIconCache = normal;
        selectedIconCache = selected;
    }

    /**
     * The cast holds because the icon's parent is this RelativeLayout; gives a 48dp square with a
     * 10dp top margin.
     */
    public void enlargeIcon() {
        if (iconView == null) {
            return;
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        lp.width = DensityUtils.dp2px(48.0F);
        lp.height = DensityUtils.dp2px(48.0F);
        lp.topMargin = DensityUtils.dp2px(10.0F);
        iconView.setLayoutParams(lp);
    }

    public void setTextColors(int normalTextColor, int selectedTextColor) {
        this.normalTextColor = normalTextColor;
        this.selectedTextColor = selectedTextColor;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        normalIconCache = null;
        selectedIconCache = null;
    }

    /**
     * GONE also takes the image out of layout, not just out of sight.
     */
    public void setSpecialIconBgVisibility(boolean visible) {
        if (specialIconBg == null) {
            return;
        }

        if (visible) {
            specialIconBg.setVisibility(VISIBLE);
        } else {
            specialIconBg.setVisibility(GONE);
        }
    }
}
