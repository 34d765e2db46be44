/*
 * Activation response fields added to those of PrejudgeNatureBean: review status, custom error
 * codes, secondary attribution, the stop-operation notice and account cancellation state.
 */
package com.obraren.sceneadsdk.deviceActivate;

import java.util.List;

/**
 * 设备激活（归因）结果；code 为 200 时成功
 */
public class DeviceActivateBean extends PrejudgeNatureBean {

    /** 审核状态（是否处于审核模式） */
    public boolean status;
    /** 需要按自定义处理的错误码 */
    public List<String> customizeCodeList;
    public SecondaryAttribution secondaryAttribution;

    /** 应用停服公告 */
    public boolean isShowNotice;
    public String noticeTitle;
    public String noticeContent;

    /** 账号注销状态 */
    public boolean isCancelAccount;
    public boolean isCanCancel;
    /**
     * Boxed, so an absent value stays null rather than becoming 0.
     */
    public Long applyCancelTime;

    /** 二次归因 */
    public static class SecondaryAttribution {
        public long reCallTime;
    }
}
