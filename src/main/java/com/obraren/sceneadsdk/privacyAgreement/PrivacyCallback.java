/*
 * Declares two callbacks: a no-argument onAgreed and an integer onResult.
 */
package com.obraren.sceneadsdk.privacyAgreement;

public interface PrivacyCallback {
    void onAgreed();
    void onResult(int code);
}
