/*
 * Shows the news titles of one channel in a plain RecyclerView, one TextView row per item. The
 * creating code puts the provider app id, channel, page size, timeout, city, dark flag and text
 * size into arguments under the keys below. onCreateView reads them, builds the list and adapter,
 * and sets up the Baidu NativeCPUManager with this fragment as its listener. It requests page 1
 * only while no items are held. onAdLoaded appends the delivered items and redraws; onAdError only
 * logs.
 */
package com.obraren.content.info;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.obraren.content.ContentLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The news list of one channel, loaded from the news feed provider when the page is made.
 */
public final class InfoListFragment extends Fragment implements NativeCPUManager.CPUAdListener {

    /**
     * Package-private keys; InfoLoader.loadFragment writes these arguments and this class reads
     * them, so both must use the same constants.
     */
    static final String KEY_APP_ID = "appId";
    static final String KEY_CHANNEL = "channel";
    static final String KEY_PAGE_SIZE = "pageSize";
    static final String KEY_TIMEOUT = "timeout";
    static final String KEY_CITY = "city";
    static final String KEY_DARK = "dark";
    static final String KEY_TEXT_SIZE = "textSize";

    /**
     * Lives with the fragment rather than its view, so when the view is rebuilt the items are kept
     * and no new load starts.
     */
    private final List<IBasicCPUData> items = new ArrayList<>();
    /**
     * Replaced each time the view is made; onAdLoaded notifies whichever adapter is current.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws when the fragment has no arguments, so instances must come from
        // InfoLoader.loadFragment.
        Bundle args = requireArguments();
        boolean dark = args.getBoolean(KEY_DARK);
        int textSize = args.getInt(KEY_TEXT_SIZE);
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setBackgroundColor(dark ? Color.BLACK : Color.WHITE);
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView title = new TextView(parent.getContext());
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                title.setTextColor(dark ? Color.WHITE : Color.BLACK);
                // Padding is in raw pixels, not dp, so it looks smaller on denser screens.
                title.setPadding(32, 24, 32, 24);
                return new RecyclerView.ViewHolder(title) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                IBasicCPUData item = items.get(position);
                ((TextView) holder.itemView).setText(item.getTitle());
                // Clicks go to the item's own handleClick, and onImpression runs on every bind,
                // including when a row scrolls back into view.
                holder.itemView.setOnClickListener(item::handleClick);
                item.onImpression(holder.itemView);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        list.setAdapter(adapter);

        NativeCPUManager manager = new NativeCPUManager(inflater.getContext(), args.getString(KEY_APP_ID), this);
        // Both come from InfoParams, where they are 0 unless the builder set them.
        manager.setPageSize(args.getInt(KEY_PAGE_SIZE));
        manager.setRequestTimeoutMillis(args.getInt(KEY_TIMEOUT));
        manager.setRequestParameter(new CPUAdRequest.Builder().setCity(args.getString(KEY_CITY)).setLpDarkMode(dark).build());
        if (items.isEmpty()) {
            // Asks for page 1. The channel string must be a decimal integer, or parseInt throws
            // NumberFormatException while the view is made.
            manager.loadAd(1, Integer.parseInt(args.getString(KEY_CHANNEL)), true);
        }
        return list;
    }

    @Override
    public void onAdLoaded(List<IBasicCPUData> list) {
        // Appends rather than replaces, then redraws the whole list.
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAdError(String msg, int errorCode) {
        // Logs under the tag "channel"; the error code is dropped and the list stays as it was.
        ContentLog.e(KEY_CHANNEL, msg);
    }
}
