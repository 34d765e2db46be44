/*
 * Gates startup on the privacy agreement. Once the user agrees, it runs Bootstrap.launch(), asks
 * the subclass to load its ad, and then asks the launcher for the review status. The result is
 * handed to the subclass's hook on the UI thread. Subclasses call checkPrivacy() to begin.
 */
package com.obraren.tool.launch;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.sceneadsdk.deviceActivate.PrivacyManager;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyCallback;
import com.obraren.tool.network.response.IResponse;

/**
 * 启动页基类：先同意隐私协议，同意后继续启动（Bootstrap.launch）、加载开屏广告，并按服务端的审核状态处理
 */
public abstract class BaseLaunchActivity extends AppCompatActivity {

    protected void checkPrivacy() {
        PrivacyManager.getInstance().requestPrivacyAgreement(this, new PrivacyCallback() {
            @Override
            public void onAgreed() {
                afterPrivacyAgreed();
            }

            @Override
            public void onResult(int code) {
            }
        });
    }

    private void afterPrivacyAgreed() {
        Bootstrap.launch();
        loadAd();
        Launcher launcher = Bootstrap.getLauncher();
        // Without a launcher no status request is made, and the subclass proceeds as not under
        // review.
        if (launcher == null) {
            doSomethingAfterAuditRequest(false);
            return;
        }
        launcher.fetchPrivacyStatus(new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean reviewing) {
                // A null result counts as not reviewing. The request callback may arrive off the
                // main thread, so the hook is posted to the UI thread.
                runOnUiThread(() -> doSomethingAfterAuditRequest(Boolean.TRUE.equals(reviewing)));
            }

            @Override
            public void onFailure(String code, String msg) {
                runOnUiThread(() -> doSomethingAfterAuditRequest(false));
            }
        });
    }

    protected abstract void doSomethingAfterAuditRequest(boolean isReviewing);

    protected abstract void loadAd();
}
