/*
 * Receives the PrejudgeNatureBean from getPrejudgeNature; in PrivacyManager its isNature() picks
 * which privacy path runs.
 */
package com.obraren.sceneadsdk.deviceActivate;

public interface PrejudgeCallback {

    void onPrejudge(PrejudgeNatureBean prejudgeNatureBean);
}
