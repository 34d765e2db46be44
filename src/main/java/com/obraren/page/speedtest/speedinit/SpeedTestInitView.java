/*
 * A FrameLayout that shows speed test progress and results, backed by SpeedInitViewModel.
 * initViewModel must be called with an owner that is also a ViewModelStoreOwner. It preloads ads
 * into flAdContainer, registers this view as the finish listener, subscribes to every stream and
 * enables the start button. The button's label doubles as the running flag, read by onClick and
 * isSpeedTesting. onFinish replaces the meter panel with the result panel.
 */
package com.obraren.page.speedtest.speedinit;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.app.StringDecryptor;
import com.obraren.page.R;
import com.obraren.page.databinding.LayoutSpeedTestInitBinding;

import java.util.Locale;

import unnamed.AppInfoUtils;
import unnamed.SpeedFinishListener;

public class SpeedTestInitView extends FrameLayout implements View.OnClickListener, SpeedFinishListener {

    private SpeedInitViewModel viewModel;

    /**
     * Inflated and attached to this layout in the three-argument constructor, which the other two
     * constructors delegate to.
     */
    private final LayoutSpeedTestInitBinding binding;

    public SpeedTestInitView(@NonNull Context context) {
        this(context, null);
    }

    public SpeedTestInitView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedTestInitView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        binding = LayoutSpeedTestInitBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    
    private void resetViews() {
        // Clears the three value fields and the meter; the current-speed text becomes a single
        // space rather than an empty string.
        binding.networkDelay.setNumericalValue(StringDecryptor.decrypt(""));
        binding.downloadSpeed.setNumericalValue(StringDecryptor.decrypt(""));
        binding.uploadSpeed.setNumericalValue(StringDecryptor.decrypt(""));
        binding.tvCurSpeed.setText(" ");
        binding.viewSpeedMeter.reset();
    }

    private void onResetRequested(Boolean reset) {
        // Only true, which formatSpeed posts when it receives the -1 pair, clears the views.
        if (reset) {
            resetViews();
        }
    }

    private void bindClickListener() {
        binding.tvStartSpeed.setOnClickListener(this);
    }

    private void updateStartButton(boolean isSpeeding) {
        // Callers pass the running state from before the change: onClick passes the pre-click flag
        // and onSpeedStopped passes true, so true gives the look shown after a stop.
        binding.tvStartSpeed.setTextColor(isSpeeding ? 0xFF01A8FF : Color.WHITE);
        binding.tvStartSpeed.setText(StringDecryptor.decrypt(isSpeeding ? "" : ""));
        binding.tvStartSpeed.setBackgroundResource(isSpeeding ? R.drawable.bg_33000_crn20 : R.drawable.bg_fff_crn20_stroke2);
    }

    private void onSpeedStopped(Boolean state) {
        // The posted value is ignored; any speedStateLive post gives the button the same look as a
        // user stop.
        updateStartButton(true);
    }

    private void observeViewModel(@NonNull LifecycleOwner owner) {
        // Each stream is bound to the owner's lifecycle and writes straight into one widget.
        viewModel.getDelayLive().observe(owner, str -> binding.networkDelay.setNumericalValue(str));
        viewModel.getDownloadLive().observe(owner, str -> binding.downloadSpeed.setNumericalValue(str));
        viewModel.getUploadLive().observe(owner, str -> binding.uploadSpeed.setNumericalValue(str));
        viewModel.getCurrentSpeedLive().observe(owner, (Observer<String>) binding.tvCurSpeed::setText);
        viewModel.getSpeedMeterLive().observe(owner, percent -> binding.viewSpeedMeter.setPercent(percent));
        viewModel.getResetLive().observe(owner, reset -> onResetRequested(reset));
        viewModel.getSpeedStateLive().observe(owner, state -> onSpeedStopped(state));
    }

    private void showResult() {
        // Release builds reveal the ad container where the flow ad renders; other builds show the
        // result background instead.
        if (AppInfoUtils.isReleaseBuild()) {
            binding.flAdContainer.setVisibility(VISIBLE);
        }
        binding.tvResultTip.setVisibility(VISIBLE);
        // The tip is built by formatting the integer 75 into a decrypted HTML template, which
        // Html.fromHtml then parses.
        String exceed = String.format(Locale.CHINA, StringDecryptor.decrypt(""), 75);
        binding.tvResultTip.setText(Html.fromHtml(exceed));
        binding.viewSpeedMeter.setVisibility(GONE);
        binding.llCurSpeedInfo.setVisibility(GONE);
        binding.tvStartSpeed.setVisibility(GONE);
        binding.rlSpeedScale.setVisibility(GONE);
        if (!AppInfoUtils.isReleaseBuild()) {
            binding.speedTestResultBg.setVisibility(VISIBLE);
        }
    }

    public boolean isSpeedTesting() {
        // Reads the state from the button label, using the same comparison as onClick.
        return StringDecryptor.decrypt("").equals(binding.tvStartSpeed.getText().toString());
    }
    
    public void initViewModel(@NonNull LifecycleOwner owner) {
        // The cast fails at runtime if owner is not also a ViewModelStoreOwner; the ViewModel is
        // scoped to that owner.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) owner).get(SpeedInitViewModel.class);
        // Ads are preloaded before the click handler is attached, because showFullAdOrFinish needs
        // mFull in release builds.
        viewModel.preLoadAdWorker(binding.flAdContainer);
        viewModel.registerSpeedListener(this);
        observeViewModel(owner);
        bindClickListener();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == binding.tvStartSpeed) {
            String buttonText = binding.tvStartSpeed.getText().toString();
            // The label is read before updateStartButton changes it, so it reflects the state
            // before this click.
            boolean isSpeeding = StringDecryptor.decrypt("").equals(buttonText);
            if (isSpeeding) {
                // Stopping resets only the meter; starting clears every value first so old numbers
                // do not stay visible.
                binding.viewSpeedMeter.reset();
                viewModel.stopSpeed();
            } else {
                resetViews();
                viewModel.startSpeed();
            }
            updateStartButton(isSpeeding);
        }
        // Tracking runs for every view whose click reaches this method, not only the start button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onFinish() {
        // Called by SpeedInitViewModel through registerSpeedListener when the test, or the ad
        // chain after it, ends.
        showResult();
    }
}
