/*
 * Shows check rows and runs them one after another on the main thread. Each row is marked running,
 * held for STEP_MS times repeatCount, then marked done before the next row starts, and the
 * optional listener is called once when the list is through. setData cancels any earlier run and
 * starts over from row 0; detaching cancels without finishing.
 */
package com.obraren.page.speedup;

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
 * 逐行执行检测：每行转 repeatCount 圈（每圈 STEP_MS）后标记完成，全部完成后回调。
 */
public class DetectListAdapter extends RecyclerView.Adapter<DetectListAdapter.Holder> {
    /**
     * Base delay: with repeatCount 3 each row takes 1200 ms, so five rows end after 6000 ms.
     */
    static final long STEP_MS = 400;

    public interface OnFinishListener {
        void onFinish();
    }

    private final OnFinishListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<DetectItem> data = new ArrayList<>();
    /**
     * Read each time a row is scheduled, so a change during a run applies from the next row on.
     */
    private int repeatCount = 1;

    public DetectListAdapter(OnFinishListener listener) {
        this.listener = listener;
    }

    public void setRepeatCount(int repeatCount) {
        // Values of zero or below become 1, so a row never takes less than one step.
        this.repeatCount = Math.max(1, repeatCount);
    }

    /** 设置数据并开始检测 */
    public void setData(List<DetectItem> list) {
        handler.removeCallbacksAndMessages(null);
        data = list;
        notifyDataSetChanged();
        runRow(0);
    }

    private void runRow(int index) {
        // An empty list calls onFinish at once; a null listener is skipped.
        if (index >= data.size()) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        data.get(index).state = DetectItem.STATE_RUNNING;
        notifyItemChanged(index);
        handler.postDelayed(() -> {
            data.get(index).state = DetectItem.STATE_DONE;
            notifyItemChanged(index);
            runRow(index + 1);
        }, STEP_MS * repeatCount);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        handler.removeCallbacksAndMessages(null);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_speed_up_detect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DetectItem item = data.get(position);
        holder.title.setText(item.title);
        holder.desc.setText(item.desc);
        // Wait and running rows both show the loading icon; only done rows show the done icon.
        holder.state.setImageResource(item.state == DetectItem.STATE_DONE ? R.drawable.ic_detect_done : R.drawable.ic_detect_loading);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView desc;
        final ImageView state;

        Holder(View v) {
            super(v);
            title = v.findViewById(R.id.tv_detect_title);
            desc = v.findViewById(R.id.tv_detect_desc);
            state = v.findViewById(R.id.iv_detect_state);
        }
    }
}
