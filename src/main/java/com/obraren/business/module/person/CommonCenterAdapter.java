/*
 * Renders a list of SettingItem rows in a RecyclerView, where each row is either a blank spacer or
 * a titled row that ends in an arrow, a text value or a switch. The row height and the arrow
 * drawable and size are read when view holders are created, so they must be set before the list
 * first lays out. Each bind resets and reapplies a row's widgets because holders are recycled.
 * Clicks are dispatched by the displayed title to cache clearing, SettingActions, CommerceService
 * screens or a five-click check. Switch states are stored in MmkvStore under each item's extra
 * key.
 */
package com.obraren.business.module.person;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.app.StringDecryptor;
import com.obraren.business.R;
import com.obraren.tool.utils.ProcessUtils2;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoUtils;
import unnamed.CacheUtils;
import unnamed.CommerceService;
import unnamed.MmkvStore;
import unnamed.ServiceRegistry;
import unnamed.ToastHelper;

public class CommonCenterAdapter extends RecyclerView.Adapter<CommonCenterAdapter.SettingViewHolder> {

    /**
     * Stays 0 unless the three-argument constructor sets it; layoutResId returns it and can be
     * overridden to supply the row layout instead.
     */
    @LayoutRes
    private int mLayout = 0;

    /**
     * Starts empty, so getItemCount is 0 until bindData. bindData keeps the given list reference,
     * so later edits to that list show only after another notify call.
     */
    private List<SettingItem> data = new ArrayList<>();
    private boolean needSplitLine = true;

    private Drawable mRightDrawable;
    private int mRadius;

    /**
     * 0 keeps the inflated layout's own height. Values above 0 are applied only in
     * onCreateViewHolder, so a change reaches new holders only.
     */
    private int itemHeight;

    public void bindData(List<SettingItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @LayoutRes
    protected int layoutResId() {
        return mLayout;
    }

    public void changeItemHigh(int height) {
        this.itemHeight = height;
    }


    /**
     * Stores the arrow image and a square size for it; both are handed to each new holder in
     * onCreateViewHolder, where a null drawable means the default arrow and 0 keeps the layout's
     * size.
     */
    public void changeItemHigh(Drawable drawable, int radius) {
        this.mRightDrawable = drawable;
        this.mRadius = radius;
    }

    @Override
    public void onBindViewHolder(@NonNull SettingViewHolder holder, int position) {
        SettingItem item = data.get(position);
        ItemStyle style = item.getStyle();
        // Placeholder rows show only the blank view and return before any title, icon or line is
        // touched.
        if (style == ItemStyle.PLACEHOLDER) {
            holder.placeholder.setVisibility(View.VISIBLE);
            holder.baseCommonParent.setVisibility(View.GONE);
            return;
        }
        holder.placeholder.setVisibility(View.GONE);
        holder.baseCommonParent.setVisibility(View.VISIBLE);

        if(needSplitLine){
            // The line is hidden on the first row and on a row right after a placeholder, so it
            // only separates two adjacent real rows. For example, ARROW, ARROW, PLACEHOLDER,
            // SWITCH gives hidden, shown, spacer, hidden.
            if(position == 0 || data.get(position - 1).getStyle() ==ItemStyle.PLACEHOLDER){
                holder.line.setVisibility(View.GONE);
            }else{
                holder.line.setVisibility(View.VISIBLE);
            }
        }else{
            holder.line.setVisibility(View.GONE);
        }

        // An iconRes of 0 means the item has no icon, so the icon view is hidden.
        if (item.getIconRes() != 0) {
            holder.settingIcon.setVisibility(View.VISIBLE);
            holder.settingIcon.setImageResource(item.getIconRes());
        } else {
            holder.settingIcon.setVisibility(View.GONE);
        }

        Context context = holder.itemView.getContext();
        String title = item.getTitle();
        holder.title.setText(item.getTitle());
        // All trailing widgets are hidden first so that a recycled holder does not keep the arrow,
        // text or switch of the item it showed before; the switch below turns one back on.
        holder.arrow.setVisibility(View.GONE);
        holder.extraInfo.setVisibility(View.GONE);
        holder.switchCompat.setVisibility(View.GONE);
        switch (style) {
            case ARROW:
                holder.arrow.setVisibility(View.VISIBLE);
                break;
            case ONLY_TEXT: {
                holder.extraInfo.setVisibility(View.VISIBLE);
                String info;
                // The hash is a cheap first check and equals confirms the match, as in onClick.
                // Any other title gets an empty value.
                int titleHash = title.hashCode();
                if (titleHash == 868638982 && title.equals(StringDecryptor.decrypt(""))) {
                    info = CacheUtils.getCacheSize(context);
                } else if (titleHash == 748170430 && title.equals(StringDecryptor.decrypt(""))) {
                    info = String.format(StringDecryptor.decrypt(""),
                        ProcessUtils2.getVersionName(context, context.getPackageName()));
                } else {
                    info = "";
                }
                holder.extraInfo.setText(info);
                break;
            }
            case SWITCH: {
                // The old listener is removed before setChecked, so loading the stored state does
                // not fire it and write that state under the key of the item this holder showed
                // before.
                holder.switchCompat.setOnCheckedChangeListener(null);
                // The switch reflects the boolean stored under this item's extra key.
                holder.switchCompat.setChecked(MmkvStore.getInstance().getBoolean2(item.getExtra()));
                holder.switchCompat.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
        // A listener is attached for every style, writing the new state under this item's extra
        // key and reporting the change to analytics.
        holder.switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MmkvStore.getInstance().putBoolean2(item.getExtra(), isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @NonNull
    @Override
    public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the view layout params from the
        // parent without adding it; RecyclerView adds it itself, and the params read below are
        // these.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId(), parent, false);

        if (itemHeight > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = itemHeight;
            view.setLayoutParams(params);
        }


        // Every holder gets the adapter's current arrow drawable and size, so changing them later
        // affects only holders created after that.
        return new SettingViewHolder(view, mRightDrawable, mRadius);
    }

    public static class SettingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        private static final int COUNTS = 5;//点击次数
        private static final long DURATION = 1000;//规定有效时间
        /**
         * Holds the uptime of the last COUNTS clicks on the row, oldest first; 0 means no click
         * recorded in that slot.
         */
        private long[] mHits = new long[COUNTS];
        private final ImageView arrow;
        private final TextView title;
        private final TextView extraInfo;
        private final SwitchCompat switchCompat;
        private final ViewGroup baseCommonParent;
        private final View placeholder;
        private final View line;
        /**
         * The service is looked up once for each holder, when the holder is created.
         */
        private final CommerceService service = ServiceRegistry.getService(CommerceService.class);
        private final ImageView settingIcon;

        public SettingViewHolder(@NonNull View itemView, Drawable drawable, int radius) {
            super(itemView);
            arrow = itemView.findViewById(R.id.end_arrow_icon);
            title = itemView.findViewById(R.id.setting_item_title);
            extraInfo = itemView.findViewById(R.id.setting_extra_info);
            switchCompat = itemView.findViewById(R.id.switch_btn);
            baseCommonParent = itemView.findViewById(R.id.setting_common_view);
            placeholder = itemView.findViewById(R.id.setting_blank_view);
            line = itemView.findViewById(R.id.setting_split_line);
            settingIcon = itemView.findViewById(R.id.setting_item_icon);

            // The holder handles clicks on the whole row and gets a pressed-state background.
            itemView.setBackgroundResource(R.drawable.bg_white_click_select);
            itemView.setOnClickListener(this);

            changeRightIcon(drawable, radius);
        }


        private void changeRightIcon(Drawable drawable, int radius) {
            if (drawable != null) {
                arrow.setImageDrawable(drawable);
            } else {
                arrow.setImageResource(R.drawable.ic_setting_arrow);
            }

            // A size of 0 keeps the layout's arrow size. Any other value sets the width and height
            // to that value, which needs the arrow's parent to be a ConstraintLayout for the cast
            // below.
            if (radius == 0) return;

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) arrow.getLayoutParams();
            params.width = radius;
            params.height = radius;

            arrow.setLayoutParams(params);
        }


        /**
         * 检测应用信息
         */
        private void checkAppInfo() {
            //检测应用信息
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);//实现左移，然后最后一个位置更新距离开机的时长，
            // The array shifts left and the newest click time goes last. With five clicks at 1000,
            // 1200, 1400, 1600 and 1800 ms, the oldest click is 1000 and 1800 minus 1000 is 800,
            // so 1000 >= 800 and the screen opens. If the oldest click were at 700, it would not
            // open.
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
                // Clearing the history means a sixth quick click does not open the screen again;
                // five new clicks within the window are needed.
                mHits = new long[COUNTS];
                service.launchAppInfoActivity();
            }
        }


        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Writes the checked state under one fixed key, whichever row the switch belongs to.
            MmkvStore.getInstance().putBoolean2(
                StringDecryptor.decrypt(""), isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }


        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {

            // Dispatch depends on the shown title text, trimmed, matching a known title exactly.
            String titleStr = title.getText().toString().trim();
            Context context = v.getContext();

            // 按标题分发点击事件
            switch (titleStr.hashCode()) {
                case 868638982: {
                    if (titleStr.equals(StringDecryptor.decrypt(""))) {
                        CacheUtils.clearCache(context);
                        // The displayed value is updated directly in this holder after clearing,
                        // without rebinding the row.
                        extraInfo.setText(StringDecryptor.decrypt(""));
                        ToastHelper.show(context, StringDecryptor.decrypt(""));
                    }
                    break;
                }
                case 868371113: {
                    if (titleStr.equals(StringDecryptor.decrypt(""))) {
                        SettingActions.getInstance().shareApp();
                    }
                    break;
                }
                case 774810989: {
                    if (titleStr.equals(StringDecryptor.decrypt(""))) {
                        SettingActions.getInstance().openFeedback();
                    }
                    break;
                }
                case 641296310: {
                    if (titleStr.equals(StringDecryptor.decrypt(""))) {
                        service.launchAboutUsActivity();
                    }
                    break;
                }
                case 748170430: {
                    if (titleStr.equals(StringDecryptor.decrypt(""))) {
                        ToastHelper.show(AppInfoUtils.getApplication(), AppInfoUtils.getAppName(AppInfoUtils.getApplication()) + StringDecryptor.decrypt("") + AppUtils.getAppVersionName());
                        // Besides the toast, each click counts toward the five quick clicks
                        // checked in checkAppInfo.
                        checkAppInfo();
                    }
                    break;
                }
                case 24856598: {
                    if (titleStr.equals(StringDecryptor.decrypt(""))) {
                        SettingActions.getInstance().openQrScanner();
                    }
                    break;
                }
                default:
                    break;
            }

            // Every click on the row is reported to analytics, whether or not a title matched.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }


    }

    public CommonCenterAdapter() {
    }

    /**
     * Passing false hides the split line on every row.
     */
    public CommonCenterAdapter(boolean needSplitLine) {
        this.needSplitLine = needSplitLine;
    }

    public CommonCenterAdapter(boolean needSplitLine,@LayoutRes int mLayout) {
        this.needSplitLine = needSplitLine;
        this.mLayout = mLayout;
    }
}
