/*
 * Shows a password-gated diagnostics screen. Once unlocked, it lists the channel and remote-config
 * flags, shows the Android ID with a copy button, and offers a switch that saves a logcat
 * preference to a key-value file. initView unlocks at once when the static isLogin flag is set, a
 * login was saved earlier, or the connected Wi-Fi SSID matches one of two names; otherwise
 * confirmBtn runs checkPwd. loginSuccess fills the views and reads the saved logcat value, which
 * the switch's listener writes back. When DebugSwitch is enabled, the switch is held on and
 * touching it only shows a toast.
 */
package com.obraren.page.appinfo;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ClipboardUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tools.base.activity.BaseBindActivity;
import com.obraren.app.StringDecryptor;
import com.obraren.page.databinding.LayoutActivityAppInfoBinding;
import com.obraren.tool.utils.DebugSwitch;
import com.obraren.toolutil.log.Logger;

import unnamed.AppConfigFlags;
import unnamed.AppInfoUtils;
import unnamed.ChannelReader2;
import unnamed.DeviceIdProvider;
import unnamed.KeyValueFile;
import unnamed.KeyboardHelper;
import unnamed.ServiceRegistry;
import unnamed.ToastHelper;
import unnamed.WifiConnectManager;

public class AppInfoActivity extends BaseBindActivity<LayoutActivityAppInfoBinding> implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so once unlocked the screen stays unlocked for later instances in the same process.
     */
    private static boolean isLogin;
    /**
     * Read from the default service once, when the class initialises. It is the value input is
     * compared against and also the value saved to record a login.
     */
    private static final String CORRECT_PASSWORD = ServiceRegistry.getInstance().getDefaultService().APP_INFO_CHECK_PWD();

    private static boolean isOpenLogcat;
    /**
     * Logcat state loaded at unlock. onCheckedChanged toasts only when the new state differs from
     * it: if loaded false, switching on shows the toast and switching back off does not.
     */
    private boolean sFirstCanLogcat = false;


    @Override
    protected LayoutActivityAppInfoBinding getBinding(@NonNull LayoutInflater inflater) {
        return LayoutActivityAppInfoBinding.inflate(inflater);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // This runs before initListener registers the change listener, so this setChecked neither
        // saves the preference nor shows a toast.
        if (DebugSwitch.isEnabled()) {
            binding.logcatSwitch.setChecked(true);
            binding.logcatSwitch.setClickable(false);

        }
        initListener();
        // isLogin is tested first, so a later instance skips reading the file and checking Wi-Fi.
        if (isLogin || hasLogined() || checkWiFi()) {
            loginSuccess();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        binding.confirmBtn.setOnClickListener(this);
        binding.logcatSwitch.setOnCheckedChangeListener(this);
        binding.logcatSwitch.setOnTouchListener(this);
        binding.copyDevice.setOnClickListener(this);
        binding.baseTitleBar.setOnBackClickListener(this::onBackClick);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private boolean checkWiFi() {
        // Unlocks when the current SSID equals either of two decrypted names. The SSID is fetched
        // separately for each comparison.
        return WifiConnectManager.getConnectedSsid(AppInfoUtils.getApplication()).equals(StringDecryptor.decrypt(""))
                || WifiConnectManager.getConnectedSsid(AppInfoUtils.getApplication()).equals(StringDecryptor.decrypt(""));
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isOpenLogcat = isChecked;
        // CompoundButton notifies only when the state actually changes, so setting the value it
        // already holds does not re-enter this listener.
        binding.logcatSwitch.setChecked(isChecked);
        // Saves one of two decrypted values chosen by isChecked. loginSuccess reads it back with
        // Boolean.parseBoolean, so only "true", in any case, reads as on.
        KeyValueFile.save(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(isChecked ? "" : ""));
        if (isChecked != sFirstCanLogcat) {
            ToastHelper.showToast(AppInfoActivity.this, StringDecryptor.decrypt(""));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == binding.confirmBtn) {
            checkPwd();

        } else if (v == binding.copyDevice) {
            copyDeviceInfoString();
            ToastHelper.showToast(this, StringDecryptor.decrypt(""));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // onTouch is registered only on the switch. Returning true consumes every touch, so the
        // switch toggles only through performClick on ACTION_UP. While DebugSwitch is on, that
        // call is skipped and only a toast appears on release.
        if (v == binding.logcatSwitch) {
            if (DebugSwitch.isEnabled()) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ToastHelper.showToast(this, StringDecryptor.decrypt(""));
                }
                return true;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
        }
        return true;
    }


    private void checkPwd() {
        // An existing saved login skips the input check entirely.
        if (hasLogined()) {
            loginSuccess();
            return;
        }
        String inputPwd = binding.pwdEd.getText().toString().trim();
        // Empty and wrong input get the same toast, and empty input is rejected before any
        // comparison.
        if (TextUtils.isEmpty(inputPwd) || !isPwdCorrect(inputPwd)) {
            ToastHelper.showToast(this, StringDecryptor.decrypt(""));
            return;
        }

        KeyboardHelper.hideKeyboard(this, getWindow());
        // Stores the expected password rather than the typed text; the two are equal at this
        // point.
        KeyValueFile.save(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), CORRECT_PASSWORD);
        loginSuccess();
    }

    private void loginSuccess() {
        isLogin = true;
        binding.loginLl.setVisibility(View.GONE);
        binding.appInfoLl.setVisibility(View.VISIBLE);
        StringBuilder appInfoString = getAppInfo();
        binding.appInfoList.setText(appInfoString);
        StringBuilder tagBilder = getTag();
        binding.logcatTagCheck.setText(tagBilder);
        String deviceInfoString = StringDecryptor.decrypt("") + DeviceIdProvider.getAndroidId(this);
        binding.deviceInfo.setText(deviceInfoString);

        String result = KeyValueFile.read(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // A missing value parses as false, so a first unlock shows the switch off unless
        // DebugSwitch is on.
        sFirstCanLogcat = Boolean.parseBoolean(result);
        isOpenLogcat = sFirstCanLogcat;

        // The listener is already registered, so if this changes the switch it fires
        // onCheckedChanged. That re-saves the same value, and no toast appears because isChecked
        // equals sFirstCanLogcat.
        boolean isChecked = DebugSwitch.isEnabled() || isOpenLogcat;
        binding.logcatSwitch.setChecked(isChecked);
    }

    private void copyDeviceInfoString() {
        ClipboardUtils.copyText(StringDecryptor.decrypt(""), DeviceIdProvider.getAndroidId(AppInfoActivity.this));
    }

    /**
     * Every line ends with a newline except the final build-type text.
     */
    private StringBuilder getAppInfo() {
        StringBuilder appInfoString = new StringBuilder();
        String channel = StringDecryptor.decrypt("") + ChannelReader2.getChannel(AppInfoUtils.getApplication()) + "\n";
        String remoteConfigString = StringDecryptor.decrypt("") + AppConfigFlags.getCachedValue() + "\n";
        String remoteConfigCheckString = StringDecryptor.decrypt("") + AppConfigFlags.isCachedSwitchOn() + "\n";
        String configEnableString = StringDecryptor.decrypt("") + AppConfigFlags.isConfigEnabled() + "\n";
        String buildTypeIsDebug = StringDecryptor.decrypt("");

        appInfoString.append(channel).append(remoteConfigString).append(remoteConfigCheckString).append(configEnableString).append(buildTypeIsDebug);
        return appInfoString;
    }

    private StringBuilder getTag() {
        StringBuilder tagString = new StringBuilder();
        tagString.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""));
        return tagString;
    }

    private boolean isPwdCorrect(String inputPwd) {
        return CORRECT_PASSWORD.equals(inputPwd);
    }

    /**
     * Any non-empty stored value counts as logged in; its content is never compared with
     * CORRECT_PASSWORD.
     */
    private boolean hasLogined() {
        String result = KeyValueFile.read(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // the stored value is the password, so only its presence is logged
        Logger.debug(this, StringDecryptor.decrypt("") + !TextUtils.isEmpty(result));
        return !TextUtils.isEmpty(result);
    }
}
