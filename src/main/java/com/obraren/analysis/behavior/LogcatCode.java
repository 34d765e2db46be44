/*
 * Each constant carries a readable description, returned by getDesc, for ad behavior log lines;
 * the set covers new-user reward video shows and clicks, eCPM readings and video show counts.
 */
package com.obraren.analysis.behavior;

/** 广告行为统计的日志标签 */
public enum LogcatCode {
    NEW_USER_REWARD_VIDEO_SHOW("new user reward video show"),
    NEW_USER_REWARD_VIDEO_CLICK("new user reward video click"),
    CURRENT_ECPM("current ecpm"),
    OVER_50ECPM_TIMES("over 50 ecpm times"),
    OVER_50ECPM_AVERAGE("over 50 ecpm average"),
    OVER_50ECPM_SUM("over 50 ecpm sum"),
    OVER_50ECPM_LIMIT("over 50 ecpm limit"),
    VIDEO_SHOW_TIMES("video show times");

    private final String desc;

    LogcatCode(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
