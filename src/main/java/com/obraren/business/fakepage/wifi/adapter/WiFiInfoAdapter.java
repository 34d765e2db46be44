/*
 * Binds a list of WifiInfoItem entries into RecyclerView rows and opens a ConnectWiFiDialog when a
 * row that is not the connected network is tapped. refresh swaps in a new list and redraws every
 * row. onCreateViewHolder inflates the item layout given to the constructor, and onBindViewHolder
 * fills the SSID, icon and tip views and stores the row position as the view's tag. The click
 * listener set up in the view holder reads that tag back to find the item in the same list. The
 * dialog layout id given at construction is passed to every dialog.
 */
package com.obraren.business.fakepage.wifi.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.app.StringDecryptor;
import com.obraren.business.R;
import com.obraren.business.wifi.dailog.ConnectWiFiDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.WifiInfoItem;

public class WiFiInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * item布局
     */
    @LayoutRes
    private final int mLayoutId;
    /**
     * dialog布局
     */
    @LayoutRes
    private final int mDialogLayoutId;
    
    /**
     * Starts empty, so getItemCount is 0 before the first refresh; refresh assigns the caller's
     * list reference here rather than copying it.
     */
    private List<WifiInfoItem> mWiFiList = new ArrayList<>();

    /**
     * @param layoutId Item布局
     * @param dialogLayoutId Dialog布局
     */
    public WiFiInfoAdapter(@LayoutRes int layoutId, @LayoutRes int dialogLayoutId) {
        this.mLayoutId = layoutId;
        mDialogLayoutId = dialogLayoutId;
    }

    @Override
    public int getItemCount() {
        return mWiFiList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates WiFiInfoViewHolder, whatever
        // the view type.
        WiFiInfoViewHolder viewHolder = (WiFiInfoViewHolder) holder;
        WifiInfoItem wifiInfo = mWiFiList.get(position);
        viewHolder.titleView.setText(wifiInfo.getNetwork().ssid);
        // A non-empty saved password switches the row icon to ic_wifi_no_pwd.
        if (!TextUtils.isEmpty(wifiInfo.getSavedPassword())) {
            viewHolder.iconView.setImageResource(R.drawable.ic_wifi_no_pwd);
        }
        // Three states: connected shows both the check mark and the tip, not connected with a
        // saved password shows only the tip, and otherwise both are hidden; every branch sets
        // visibility explicitly so a recycled row does not keep a previous row's state.
        if (wifiInfo.getNetwork().connected) {
            viewHolder.linkCheckedView.setVisibility(View.VISIBLE);
            viewHolder.linkTipView.setVisibility(View.VISIBLE);
            viewHolder.linkTipView.setText(StringDecryptor.decrypt(""));
        } else {
            if (!TextUtils.isEmpty(wifiInfo.getSavedPassword())) {
                viewHolder.linkTipView.setVisibility(View.VISIBLE);
                viewHolder.linkTipView.setText(StringDecryptor.decrypt(""));
                viewHolder.linkCheckedView.setVisibility(View.GONE);
            } else {
                viewHolder.linkTipView.setVisibility(View.GONE);
                viewHolder.linkCheckedView.setVisibility(View.GONE);
            }

        }

        // The click listener casts this tag back to int to find the item, and it is rewritten on
        // every bind so a recycled view points at its current row.
        viewHolder.itemView.setTag(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
        int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(mLayoutId, parent, false);

        return new WiFiInfoViewHolder(view);
    }

    /**
     * Replaces the list and forces a full rebind; getItemCount, binding and the click listener all
     * read mWiFiList, so they see the new list at once.
     */
    public void refresh(List<WifiInfoItem> list) {
        mWiFiList = list;
        notifyDataSetChanged();
    }

    /**
     * Inner rather than static so the click listener can read the adapter's mWiFiList and
     * mDialogLayoutId.
     */
    class WiFiInfoViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView linkTipView;
        public ImageView linkCheckedView;
        public ImageView iconView;

        public WiFiInfoViewHolder(@NonNull final View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.wifi_ssid);
            linkTipView = itemView.findViewById(R.id.tv_link_tip);
            linkCheckedView = itemView.findViewById(R.id.wifi_link_checked);
            iconView = itemView.findViewById(R.id.wifi_icon);
            // Connected rows only record the click; rows with a saved password open the dialog
            // with that password; all other rows open the dialog without one. Each path records
            // the click before returning.
            itemView.setOnClickListener(v -> {
                int position = (int) v.getTag();
                WifiInfoItem item = mWiFiList.get(position);
                if (item.getNetwork().connected) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!TextUtils.isEmpty(item.getSavedPassword())) {
                    new ConnectWiFiDialog(itemView.getContext(), item.getNetwork().bssid, item.getNetwork().ssid, item.getSavedPassword(), mDialogLayoutId).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                new ConnectWiFiDialog(itemView.getContext(), item.getNetwork().bssid, item.getNetwork().ssid, mDialogLayoutId).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
