/*
 * Keeps the logged-in WeChat session as a process-wide singleton. It caches a WeixinLoginBean in
 * memory and persists it as JSON in the key-value store MmkvStore. getLoginBean reads storage
 * lazily only while the in-memory copy is null. setLoginBean updates memory, the extra request
 * parameter and storage together.
 */
package com.obraren.business.account;

import com.alibaba.fastjson.JSON;
import com.obraren.app.StringDecryptor;
import com.obraren.tool.network.RequestParams;

import unnamed.MmkvStore;

/**
 * <p>登录信息记录, 记住当前的登录会话
 *
 */
public class LoginSession {

    /**
     * The field is volatile so that a thread skipping the lock in getInstance still sees a fully
     * built instance.
     */
    private volatile static LoginSession instance;
    private WeixinLoginBean loginBean;

    public static LoginSession getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two threads from each creating one.
        if (instance == null) {
            synchronized (LoginSession.class) {
                if (instance == null) {
                    instance = new LoginSession();
                }
            }
        }
        return instance;
    }

    public WeixinLoginBean getLoginBean() {
        // Once a bean is in memory, storage is not read again. If the stored value parses to null,
        // loginBean stays null and the next call retries the read.
        if (loginBean != null) {
            return loginBean;
        }
        String loginString = MmkvStore.getInstance().getString2(StringDecryptor.decrypt(""), null);
        loginBean = com.alibaba.fastjson.JSON.parseObject(loginString, WeixinLoginBean.class);
        return loginBean;
    }

    /**
     * 缓存登录信息
     *
     * @param loginBean {@link WeixinLoginBean}
     */
    public void setLoginBean(WeixinLoginBean loginBean) {
        // A null bean is ignored, so this method cannot clear the session.
        if (loginBean == null) {
            return;
        }
        // The memory copy is set first so later getLoginBean calls return it without reading
        // storage; the server token is then attached to outgoing requests.
        this.loginBean = loginBean;
        // 给请求的加上额外参数
        RequestParams.setExtraParam(loginBean.serveAccessToken);
        // 本地缓存登录信息
        String loginString = JSON.toJSON(loginBean).toString();
        // It is stored under the same decrypted key that getLoginBean reads, so the session
        // survives a restart of the process.
        MmkvStore.getInstance().putString2(StringDecryptor.decrypt(""), loginString);
    }
}
