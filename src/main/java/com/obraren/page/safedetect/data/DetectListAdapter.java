/*
 * Shows the security check rows and runs the check one row at a time on the main thread. setData
 * resets any run in progress, then either marks every row done at once or walks the rows with a
 * 600 ms delay each. It reports the current row's text before that row's delay and calls
 * onDetectFinished after the last row. The context captured on attach is used only to format that
 * text, and detaching cancels the pending step.
 */
package com.obraren.page.safedetect.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.page.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全检测列表：设置数据后逐项检测，每项开始时回调当前文字，全部完成后回调结束。
 */
public class DetectListAdapter extends RecyclerView.Adapter<DetectListAdapter.Holder> {
    /**
     * Delay per row; four rows finish 2400 ms after setData.
     */
    static final long STEP_MS = 600;

    public interface OnDetectListener {
        void onDetectChangeText(int position, @NonNull String text);

        void onDetectFinished();
    }

    private final boolean instant;
    private final OnDetectListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * setData replaces this reference with the caller's list, and the adapter writes state into
     * those items.
     */
    private List<DetectItem> dataSource = new ArrayList<>();
    /**
     * Set only while attached to a RecyclerView; while it is null, titles are reported without the
     * formatted wording.
     */
    private Context context;

    /**
     * @param instant true 时所有项直接标记完成，不逐项检测
     */
    public DetectListAdapter(boolean instant, OnDetectListener listener) {
        this.instant = instant;
        this.listener = listener;
    }

    public List<DetectItem> getDataSource() {
        return dataSource;
    }

    public void setData(List<DetectItem> list) {
        // Drops the pending step of a previous run so its callback cannot touch the new list by
        // index.
        handler.removeCallbacksAndMessages(null);
        dataSource = list;
        // Instant mode finishes synchronously, inside setData, before it returns.
        if (instant) {
            for (DetectItem item : list) {
                item.state = DetectItem.STATE_DONE;
            }
            notifyDataSetChanged();
            listener.onDetectFinished();
            return;
        }
        notifyDataSetChanged();
        detect(0);
    }

    private void detect(int index) {
        // This also covers an empty list: detect(0) on no rows reports finished right away.
        if (index >= dataSource.size()) {
            listener.onDetectFinished();
            return;
        }
        String title = dataSource.get(index).title;
        listener.onDetectChangeText(index, context != null ? context.getString(R.string.detect_checking, title) : title);
        // Each step marks its row, refreshes only that row, then schedules the next, so rows
        // complete strictly in order.
        handler.postDelayed(() -> {
            dataSource.get(index).state = DetectItem.STATE_DONE;
            notifyItemChanged(index);
            detect(index + 1);
        }, STEP_MS);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        context = recyclerView.getContext();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        handler.removeCallbacksAndMessages(null);
        context = null;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_safe_detect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DetectItem item = dataSource.get(position);
        holder.title.setText(item.title);
        boolean done = item.state == DetectItem.STATE_DONE;
        holder.state.setText(done ? "OK" : "");
        holder.icon.setImageResource(done ? R.drawable.ic_detect_done : R.drawable.ic_detect_loading);
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView state;
        final ImageView icon;

        Holder(View v) {
            super(v);
            title = v.findViewById(R.id.tv_detect_title);
            state = v.findViewById(R.id.tv_detect_state);
            icon = v.findViewById(R.id.iv_detect_state);
        }
    }
}
