package com.obraren.tool.launch;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.sceneadsdk.deviceActivate.PrivacyManager;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyCallback;
import com.obraren.tool.network.response.IResponse;

/**
 * Launch screen base: the privacy agreement first; once agreed the start goes on (Bootstrap.launch), the splash
 * ad may load, and the server says whether the app is under review, which the screen then acts on.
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
        if (launcher == null) {
            doSomethingAfterAuditRequest(false);
            return;
        }
        launcher.fetchPrivacyStatus(new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean reviewing) {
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
