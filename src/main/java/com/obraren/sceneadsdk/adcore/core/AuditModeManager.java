/*
 * Keeps the SDK audit-mode switch in a lazily created singleton. When bit 0 of auditFlags is set,
 * the state follows onAuditResult and setAuditEnabled is refused with an error log; otherwise only
 * setAuditEnabled changes it.
 */
package com.obraren.sceneadsdk.adcore.core;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class AuditModeManager {

    private int auditFlags = 0;
    private boolean auditEnabled = false;
    /**
     * Lets the audit handler from the params receive only the first result handled by
     * onAuditResult.
     */
    private boolean firstResultPending = true;

    private AuditModeManager(){

    }

    private static class SingletonHolder{
        private static final AuditModeManager instance = new AuditModeManager();
    }

    public static AuditModeManager getInstance(){
        return SingletonHolder.instance;
    }


    /**
     * Switching audit off while it was on calls SceneAdSdk.requestConfig2. Example: true then
     * false triggers it, while false then true, or an unchanged state, does not.
     */
    private void updateAuditState(boolean isOpen) {
        boolean needRestart = false;
        if (!isOpen && auditEnabled) {
            needRestart = true;
        }
        auditEnabled = isOpen;
        if (needRestart) {
            SceneAdSdk.requestConfig2();
        }
    }

    public void setAuditFlags(int auditFlags) {
        this.auditFlags = auditFlags;
    }

    public void onAuditResult(boolean isOpen) {
        // only handled when bit 0 of the audit flags is set
        if ((auditFlags & 1) != 0) {
            updateAuditState(isOpen);
            SceneAdParams params = SceneAdSdk.getParams();
            ResultCallback<Boolean> auditHandler = params == null ? null : params.getAuditModeHandler();
            if (firstResultPending && auditHandler != null) {
                firstResultPending = false;
                auditHandler.onResult(isOpen);
            }
        }
    }

    public boolean isAuditEnabled() {
        return auditEnabled;
    }

    public void setAuditEnabled(boolean isOpen) {
        if ((auditFlags & 1) != 0) {
            LogUtils.loge(null, StringDecryptor.decrypt(""));
            return;
        }
        updateAuditState(isOpen);
    }
}
