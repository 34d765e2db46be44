/*
 * Free Wi-Fi prompt page shown during the new-user flow. onCreate binds the views and fills in a
 * random Wi-Fi name. It then bumps a stored display count and starts a three-second countdown
 * shown on the link button. The page leaves only through a click or the end of the countdown,
 * since the back key is swallowed. Opening the target page goes through ARouter and ends this
 * page, and the end of the countdown also sends a Sensors Data event.
 */
package com.obraren.business.module.freewifi.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tools.base.view.textview.AutoWrapTextView;
import com.obraren.app.StringDecryptor;
import com.obraren.business.R;
import com.obraren.business.module.freewifi.FreeVideoShowManager;
import com.obraren.business.module.freewifi.dialog.FreeWiFiTipDialog;
import com.obraren.tool.utils.LogUtils2;

import java.util.Locale;

import unnamed.AppInfoUtils;
import unnamed.MmkvStore;
import unnamed.SensorsTracker;

/**
 * 新用户流程免费wifi提示页，倒计时结束后自动跳转目标页面
 */
public class NewUserProcessFreeWiFiActivity extends Activity implements View.OnClickListener {

    /**
     * Link button, also reused as the countdown label during onTick.
     */
    private TextView linkButton;

    /**
     * Kept so the close button can cancel it; no other path cancels it.
     */
    private CountDownTimer countDownTimer;

    /**
     * 创建打开本页面的Intent
     */
    public static Intent createIntent(Context context){
        return new Intent(context,NewUserProcessFreeWiFiActivity.class);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_process_o);

        initViews();
        LogUtils2.logError(StringDecryptor.decrypt(""));

        //当前展示次数，自增
        recordAndCheckDisplayCount();

        startCountdown();

    }

    /**
     * Left empty so the back key neither finishes the page nor stops the countdown.
     */
    @Override
    public void onBackPressed() {
        //拦截返回键
    }

    /** 记录展示次数，达到上限时结束视频展示 */
    private void recordAndCheckDisplayCount() {
        //当前展示次数，自增
        int old = MmkvStore.getInstance().getInt3(StringDecryptor.decrypt(""));
        // Each onCreate adds one to the stored count and writes it back before the limit check.
        old = old + 1;
        MmkvStore.getInstance().putInt2(StringDecryptor.decrypt(""), old);
        LogUtils2.logError(StringDecryptor.decrypt("") + old + StringDecryptor.decrypt(""));

        // This uses equality rather than >=, so only the display that brings the count exactly to
        // the limit ends the video flow. For example, with a limit of 3 the third display calls
        // finish and later ones do not.
        if(old == FreeVideoShowManager.getMaxShowCount()) {
            //达到展示次数上限，结束
            FreeVideoShowManager.getInstance().finish(FreeVideoShowManager.FinishType.OUTSIDE);

        }
    }

    /**
     * 打开目标页面，并关闭当前页面
     */
    private void openTargetPage() {
        LogUtils2.logError(StringDecryptor.decrypt(""));
        Postcard postcard = ARouter.getInstance().build(StringDecryptor.decrypt(""));
        // Resolves the route so getDestination returns the activity class used for the explicit
        // Intent below.
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(AppInfoUtils.getApplication(), postcard.getDestination());
        intent.putExtra(StringDecryptor.decrypt(""), true);
        intent.putExtra(StringDecryptor.decrypt(""), true);
        intent.putExtra(StringDecryptor.decrypt(""), true);
        startActivity(intent);

        finish();
    }

    private void startCountdown() {
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer is cancelled only from the close button, so ticks can still arrive
                // after the page is destroyed; this guard keeps them from touching views.
                if(isDestroyed()){
                    return;
                }
                // Integer division floors the remaining milliseconds, and adding one makes the
                // label count whole seconds down to 1: 2999 ms gives 3, 1999 gives 2 and 999 gives
                // 1.
                String text = String.format(Locale.CHINA, StringDecryptor.decrypt(""), millisUntilFinished/1000+1);
                linkButton.setText(text);
            }

            @Override
            public void onFinish() {
                if(isDestroyed()){
                    return;
                }
                onCountdownFinished();
            }
        };
        countDownTimer.start();
    }

    private void onCountdownFinished() {
        openTargetPage();
        //神策埋点
        SensorsTracker.sendKeyValueEvent2();
    }

    protected void initViews() {
        linkButton = findViewById(R.id.free_wifi_link_btn);
        linkButton.setOnClickListener(this);
        String text = StringDecryptor.decrypt("");
        linkButton.setText(text);

        ImageView closeBtn = findViewById(R.id.close_free_wifi_btn);
        closeBtn.setOnClickListener(this);

        AutoWrapTextView textView = findViewById(R.id.free_wifi_content_tv);
        String wifi = FreeWiFiTipDialog.getRandomWiFiSSID();
        textView.setText(String.format(StringDecryptor.decrypt(""), wifi));
        // Runs later on the UI thread, after onCreate, replacing the plain text set above with the
        // adaptive wrapping version.
        textView.post(() -> {
            String cont = String.format(StringDecryptor.decrypt(""), wifi);
            textView.setAdaptiveText(cont);
        });
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.free_wifi_link_btn) {
            openTargetPage();

        }else if(v.getId() == R.id.close_free_wifi_btn) {
            //如果正在倒计时，关闭计时器
            if(countDownTimer != null) {
                countDownTimer.cancel();
            }
            //关闭
            LogUtils2.logError(StringDecryptor.decrypt(""));
        }

        // Every click ends the page. After the link button this is a second finish call, following
        // the one in openTargetPage.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this,intent);
    }
}
