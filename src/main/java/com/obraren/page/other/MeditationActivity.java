/*
 * Runs a pausable stopwatch with a Lottie animation. The single button toggles between start and
 * stop according to its current label. Starting resumes the chronometer and animation; stopping
 * halts both and records the stop time in mLastRecordTime. On resume, the chronometer base is
 * shifted forward by the paused duration so paused time is not counted. An optional title comes
 * from the intent extra keyed by TITLE.
 */
package com.obraren.page.other;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.tools.base.activity.BaseBindActivity;
import com.obraren.app.StringDecryptor;
import com.obraren.page.R;
import com.obraren.page.databinding.ActivityMeitationBinding;

public class MeditationActivity extends BaseBindActivity<ActivityMeitationBinding> implements View.OnClickListener {

    public static final String TITLE = StringDecryptor.decrypt("");
    /**
     * Holds the elapsedRealtime of the last stop. Zero means the timer has never been stopped, and
     * a start then picks a fresh base.
     */
    private long mLastRecordTime = 0;

    @Override
    protected ActivityMeitationBinding getBinding(@NonNull LayoutInflater layoutInflater) {
        return ActivityMeitationBinding.inflate(layoutInflater);
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra(TITLE);
        if (!TextUtils.isEmpty(title)) {
            binding.baseTitleBar.setTitleText(title);
        }
        // Setting the base now makes the chronometer read zero before the first start.
        binding.chronometerZone.setBase(SystemClock.elapsedRealtime());

        binding.tvConcentrate.setOnClickListener(this);
        binding.baseTitleBar.setOnBackClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v == binding.tvConcentrate) {
            CharSequence text = binding.tvConcentrate.getText();
            String alertTitle = text.toString();
            // The state comes from the button label rather than from a field, so start_concentrate
            // must equal the text set when stopping.
            if (getString(R.string.start_concentrate).equals(alertTitle)) {
                if (mLastRecordTime != 0) {
                    long base = binding.chronometerZone.getBase();
                    long curTime = SystemClock.elapsedRealtime();
                    // Example: the base is 1000 ms and the timer stops at 5000, showing 4 s. On
                    // restart at 8000, offTime is 3000 and the base becomes 4000, so the display
                    // still reads 4 s.
                    long offTime = curTime - mLastRecordTime;
                    base += offTime;
                    binding.chronometerZone.setBase(base);
                } else {
                    // On the first start, counting begins at the click rather than at view
                    // creation.
                    binding.chronometerZone.setBase(SystemClock.elapsedRealtime());
                }
                binding.chronometerZone.start();
                binding.lottieZone.playAnimation();
                binding.tvConcentrate.setText(getString(R.string.stop_concentrate));
                binding.tvConcentrate.setTextColor(ContextCompat.getColor(this, R.color.color_3e91ff));
                binding.tvConcentrate.setBackgroundResource(R.drawable.bg_3e91ff_stroke_2);
            } else {
                binding.chronometerZone.stop();
                mLastRecordTime = SystemClock.elapsedRealtime();
                binding.lottieZone.pauseAnimation();
                binding.tvConcentrate.setText(getString(R.string.start_concentrate));
                binding.tvConcentrate.setTextColor(Color.WHITE);
                binding.tvConcentrate.setBackgroundResource(R.drawable.bg_3e91ff2_57b0ff_cnr_26);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the animation when the activity is destroyed stops it from continuing to run.
        binding.lottieZone.cancelAnimation();
    }
}
