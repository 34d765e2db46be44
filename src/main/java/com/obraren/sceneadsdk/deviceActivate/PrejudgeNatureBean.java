/*
 * Result fields of the nature pre-judgement, read directly as public fields; isNature returns
 * isNatureChannel.
 */
package com.obraren.sceneadsdk.deviceActivate;

/**
 * 自然量预判结果；code 为 200 时成功
 */
public class PrejudgeNatureBean {

    public int code;
    public String activityChannel;
    public boolean isNatureChannel;
    public int attributionType;
    public boolean isAttributionSuccess;

    public boolean isNature() {
        return isNatureChannel;
    }
}
