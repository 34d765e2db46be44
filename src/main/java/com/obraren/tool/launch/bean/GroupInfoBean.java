/*
 * Server-assigned user group held as a getter/setter bean. fastjson reads the getters when
 * toJSONString() serializes it into a JSON object string.
 */
package com.obraren.tool.launch.bean;

import com.alibaba.fastjson.JSON;

/** 服务端给用户的分组 */
public class GroupInfoBean {
    private String desc;
    private String groupId;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String toJSONString() {
        return JSON.toJSONString(this);
    }
}
