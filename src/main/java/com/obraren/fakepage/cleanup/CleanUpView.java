/*
 * Full-screen overlay that plays a Lottie animation and runs a three-row detection list through
 * DetectListAdapter. The adapter's completion callback goes to notifyFinished, which passes it on
 * to the finish listener. Only the single-argument constructor sets that listener, and only when
 * the context implements the interface. The XML constructors leave it null, so completion is then
 * ignored.
 */
package com.obraren.fakepage.cleanup;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.blankj.utilcode.util.SizeUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.page.R;
import com.obraren.page.speedup.DetectItem;
import com.obraren.page.speedup.DetectListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CleanUpView extends ConstraintLayout {
    private RecyclerView mRecyclerView;

    private DetectListAdapter mAdapter;


    /**
     * Protected, so only this package and subclasses can implement it; CleanUpActivity does.
     */
    protected interface OnFinishListener {
        void onFinish();
    }


    private static final String CLEAN_JSON_File = StringDecryptor.decrypt("");

    private OnFinishListener mCleanUpFinishListener;


    /**
     * Builds the fixed three rows in display order; every row gets 0 as its third argument.
     */
    private List<DetectItem> getDetectItemList() {
        List<DetectItem> list = new ArrayList<>();

        list.add(new DetectItem(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 0));

        String s2 = StringDecryptor.decrypt("");
        String s21 = StringDecryptor.decrypt("");

        String s3 = StringDecryptor.decrypt("");
        String s31 = StringDecryptor.decrypt("");

        list.add(new DetectItem(s2, s21, 0));
        list.add(new DetectItem(s3, s31, 0));

        return list;
    }


    private void initSpeedRv() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);

        // The lambda reads the listener field when the adapter finishes, not when the adapter is
        // built.
        mAdapter = new DetectListAdapter(() -> notifyFinished());
        mAdapter.setRepeatCount(3);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each row gets 8dp above and below, so adjacent rows sit 16dp apart.
                outRect.top = SizeUtils.dp2px(8);
                outRect.bottom = SizeUtils.dp2px(8);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Data is set after the adapter is attached, so the rows bind right away.
        List<DetectItem> list = getDetectItemList();
        mAdapter.setData(list);
    }


    private void initView() {
        // attachToRoot is true, so the layout's children go straight into this view, and
        // findViewById works next.
        LayoutInflater.from(getContext()).inflate(R.layout.clean_up_view, this, true);

        mRecyclerView = findViewById(R.id.speed_up_rv);

        LottieAnimationView lottieAnimationView = findViewById(R.id.lottie_likeanim);
        // The animation asset is named by the constant, and RESTART makes each repeat start again
        // from the first frame.
        lottieAnimationView.setAnimation(CLEAN_JSON_File);
        lottieAnimationView.setRepeatMode(LottieDrawable.RESTART);
        lottieAnimationView.playAnimation();

        initSpeedRv();
    }

    public CleanUpView(Context context) {
        super(context);
        // Only this constructor looks for a listener; it must be set here, since nothing else
        // assigns it.
        if (context instanceof OnFinishListener) {
            mCleanUpFinishListener = (OnFinishListener) context;
        }
        initView();
    }

    public CleanUpView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CleanUpView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the adapter when the view leaves the window unbinds its rows, for example when
        // onFinish removes the overlay.
        mRecyclerView.setAdapter(null);
        super.onDetachedFromWindow();
    }

    private void notifyFinished() {
        // With no listener, because of an XML constructor or a non-listener context, finishing has
        // no effect.
        if (mCleanUpFinishListener != null) {
            mCleanUpFinishListener.onFinish();
        }
    }
}
