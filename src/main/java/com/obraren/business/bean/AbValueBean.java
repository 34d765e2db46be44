package com.obraren.business.bean;

import androidx.annotation.Keep;

/**
 * One A/B test value from the server: the test's code and the value of this device's group.
 */
@Keep
public class AbValueBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
