/*
 * Holds one grouping entry that fastjson fills from the code, desc and configData JSON fields, and
 * derives the A/B value from configData only when parseAbValue is called; AbGroupManager calls
 * that once per entry before caching, so getAbValue returns null until then.
 */
package com.obraren.business.module.ab;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.app.StringDecryptor;

/**
 * 分组信息参数实体
 *
 * @see AbGroupManager
 */
@Keep
public class GroupingInfoBean {

    /**
     * 业务代码
     */
    @JSONField(name = "code")
    public int mCode;
    /**
     * 场景描述
     */
    @JSONField(name = "desc")
    public String mDesc;
    /**
     * 配置内容
     */
    @JSONField(name = "configData")
    public String mConfigData;

    /**
     * 解析后的AB分组值
     *
     * @see #parseAbValue()
     */
    private String mAbValue;

    public String getAbValue() {
        return mAbValue;
    }


    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + mDesc + ""
                + StringDecryptor.decrypt("") + mCode + ""
                + StringDecryptor.decrypt("") + mAbValue + "";
    }

    /**
     * 解析配置中的ab分组值,并将值保存在{@link #mAbValue}中，如果需要获取，请调用{@link #getAbValue()}方法
     */
    public void parseAbValue() {
        // configData is itself a JSON object string, and the group value is read from one key
        // inside it.
        JSONObject jsonObject = JSON.parseObject(this.mConfigData);
        mAbValue = jsonObject.getString(StringDecryptor.decrypt(""));
    }
}
