/*
 * Holds the settings of one ad group as a plain mutable bean: platform and ad type codes, scene,
 * source and position ids, the worker with its params, an Android context and an optional
 * listener. Callers create it empty, fill it through setters and read the fields back through
 * getters. equals and hashCode cover all nine fields, so two configs are equal only when every
 * field matches. A config used as a hash key must not be changed afterwards, or it can no longer
 * be found.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import androidx.annotation.Nullable;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;

/**
 * Describe: 广告分组配置
 */
public class AdGroupConfig {
    /**
     * Platform and ad type are plain int codes, and both stay 0 until their setters run.
     */
    private int adPlatform;
    private int adType;
    private String sceneAdId;
    private AdWorker worker;
    private String sourceId;
    private AdWorkerParams params;
    private Context context;
    private String positionId;
    /**
     * This is the only field marked nullable, since a group may have no listener, so callers of
     * getListener must check for null.
     */
    @Nullable
    private IAdListener2 listener;

    @Nullable
    public IAdListener2 getListener() {
        return listener;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public AdWorker getWorker() {
        return worker;
    }

    public Context getContext() {
        return context;
    }

    public int getAdPlatform() {
        return adPlatform;
    }

    public int getAdType() {
        return adType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setParams(AdWorkerParams params) {
        this.params = params;
    }

    public void setWorker(AdWorker worker) {
        this.worker = worker;
    }

    public void setAdPlatform(int adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSceneAdId(String sceneAdId) {
        this.sceneAdId = sceneAdId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(@Nullable IAdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so any unset object field prints as null
        // instead of throwing; the context and params appear through their own toString output.
        return StringDecryptor.decrypt("") + getWorker()
                + StringDecryptor.decrypt("") + getAdPlatform()
                + StringDecryptor.decrypt("") + getSourceId()
                + StringDecryptor.decrypt("") + getListener()
                + StringDecryptor.decrypt("") + getContext()
                + StringDecryptor.decrypt("") + getParams()
                + StringDecryptor.decrypt("") + getSceneAdId()
                + StringDecryptor.decrypt("") + getAdType()
                + StringDecryptor.decrypt("") + getPositionId()
                + StringDecryptor.decrypt("");
    }


    /**
     * Leaves every reference field null and both int codes 0; the setters are the only way to
     * populate it.
     */
    public AdGroupConfig() {
    }

    /**
     * Subclasses may override this to refuse equality with plain AdGroupConfig instances.
     */
    protected boolean canEqual(Object other) {
        return other instanceof AdGroupConfig;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AdGroupConfig)) return false;
        final AdGroupConfig other = (AdGroupConfig) o;
        // Asking the other object, not this one, keeps equals symmetric when one side is a
        // subclass that narrows canEqual.
        if (!other.canEqual((Object) this)) return false;
        // The int codes are compared first, as they need no null checks or method calls.
        if (this.getAdPlatform() != other.getAdPlatform()) return false;
        if (this.getAdType() != other.getAdType()) return false;
        final Object this$worker = this.getWorker();
        final Object other$worker = other.getWorker();
        // Null-safe match: two nulls count as equal, exactly one null fails, and otherwise the
        // field's own equals decides.
        if (this$worker == null ? other$worker != null : !this$worker.equals(other$worker)) return false;
        final Object this$sourceId = this.getSourceId();
        final Object other$sourceId = other.getSourceId();
        if (this$sourceId == null ? other$sourceId != null : !this$sourceId.equals(other$sourceId)) return false;
        final Object this$listener = this.getListener();
        final Object other$listener = other.getListener();
        // The listener and context are compared through their equals, which for types that do not
        // override it means the same instance.
        if (this$listener == null ? other$listener != null : !this$listener.equals(other$listener)) return false;
        final Object this$context = this.getContext();
        final Object other$context = other.getContext();
        if (this$context == null ? other$context != null : !this$context.equals(other$context)) return false;
        final Object this$params = this.getParams();
        final Object other$params = other.getParams();
        if (this$params == null ? other$params != null : !this$params.equals(other$params)) return false;
        final Object this$sceneAdId = this.getSceneAdId();
        final Object other$sceneAdId = other.getSceneAdId();
        if (this$sceneAdId == null ? other$sceneAdId != null : !this$sceneAdId.equals(other$sceneAdId)) return false;
        final Object this$positionId = this.getPositionId();
        final Object other$positionId = other.getPositionId();
        if (this$positionId == null ? other$positionId != null : !this$positionId.equals(other$positionId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Seeds with 1 and folds each field in as result * 59 + value; for adPlatform 1 and adType
        // 2 that gives 1*59+1 = 60, then 60*59+2 = 3542. Int overflow in later steps wraps around
        // silently, which does not matter for hashing.
        int result = 1;
        result = result * 59 + this.getAdPlatform();
        result = result * 59 + this.getAdType();
        final Object $worker = this.getWorker();
        // A null field contributes 43 rather than 0, so a null field and a field whose hash is 0
        // shift the result differently.
        result = result * 59 + ($worker == null ? 43 : $worker.hashCode());
        final Object $sourceId = this.getSourceId();
        result = result * 59 + ($sourceId == null ? 43 : $sourceId.hashCode());
        final Object $listener = this.getListener();
        result = result * 59 + ($listener == null ? 43 : $listener.hashCode());
        final Object $context = this.getContext();
        result = result * 59 + ($context == null ? 43 : $context.hashCode());
        final Object $params = this.getParams();
        result = result * 59 + ($params == null ? 43 : $params.hashCode());
        final Object $sceneAdId = this.getSceneAdId();
        result = result * 59 + ($sceneAdId == null ? 43 : $sceneAdId.hashCode());
        final Object $positionId = this.getPositionId();
        result = result * 59 + ($positionId == null ? 43 : $positionId.hashCode());
        // Uses the same nine fields as equals, so equal configs always hash alike.
        return result;
    }
}
