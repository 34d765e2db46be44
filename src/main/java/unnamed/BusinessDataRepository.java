/*
 * Serves two remote objects, an AdConfig from NetRequests.requestAppData and an AdConfigItem from
 * NetRequests.requestProfile, through ResultCallback, keeping the first non-null result of each in
 * a field of the shared instance. Once something is cached, a fetch answers at once on the
 * caller's thread with no request. Otherwise a non-null result is cached and delivered on the main
 * thread via ThreadHelper.runOnMainThread, while a null result or a failure calls onError directly
 * on the network callback's thread and caches nothing, so the next fetch tries again.
 */
package unnamed;

import com.obraren.app.StringDecryptor;
import com.obraren.business.bean.AdConfig;
import com.obraren.business.bean.AdConfigItem;
import com.obraren.business.net.NetRequests;
import com.obraren.tool.network.response.IResponse;
import com.obraren.toolutil.log.Logger;

/**
 * 业务数据网络请求层，采用单例模式，内置请求结果缓存。
 */
public class BusinessDataRepository {

    static {
        StringDecryptor.decrypt("");
    }

    /**
     * A null str gives false, because equals is called on the decrypted constant.
     */
    public static boolean isDefaultValue(String str) {
        return StringDecryptor.decrypt("").equals(str);
    }

    /**
     * 异步数据请求结果回调
     *
     * @param <T> 请求数据类型
     */
    public interface ResultCallback<T> {
        void onSuccess(T data);
        void onError();
    }

    private static BusinessDataRepository instance;

    /**
     * 获取单例实例
     *
     * @return BusinessDataRepository 实例
     */
    public static BusinessDataRepository getInstance() {
        // Created on first call and reused afterwards, so both caches are shared by every caller.
        if (instance == null) {
            instance = new BusinessDataRepository();
        }
        return instance;
    }

    /** 远端配置请求 */
    private AdConfig cachedConfig;

    /**
     * 获取远端配置，优先使用缓存，无缓存时发起网络请求
     */
    public void fetchConfig(final ResultCallback<AdConfig> callback) {
        // A cache hit calls back synchronously, while a miss calls back later, so callers must
        // handle either timing.
        if (cachedConfig != null) {
            callback.onSuccess(cachedConfig);
            return;
        }
        // Fetches started before the first response arrives each send a request, and every later
        // non-null response overwrites the cache.
        NetRequests.requestAppData(new IResponse<AdConfig>() {
            @Override
            public void onSuccess(final AdConfig config) {
                if (config == null) {
                    callback.onError();
                } else {
                    ThreadHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            deliver(config, callback);
                        }
                    });
                }
            }

            private void deliver(AdConfig config, ResultCallback cb) {
                // The cache is set on the main thread just before delivery, and only non-null
                // configs reach this point.
                cachedConfig = config;
                Logger.error(this, StringDecryptor.decrypt("") + config.toString());
                cb.onSuccess(config);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                Logger.error(this, StringDecryptor.decrypt(""));
                callback.onError();
            }
        });
    }

    /** 用户信息请求 */
    private AdConfigItem cachedUserInfo;

    /**
     * 获取用户信息，优先使用缓存，无缓存时发起网络请求
     */
    public void fetchUserInfo(final ResultCallback<AdConfigItem> callback) {
        if (cachedUserInfo != null) {
            callback.onSuccess(cachedUserInfo);
            return;
        }
        // Same cache-then-request flow as fetchConfig, using the profile request and the
        // cachedUserInfo field.
        NetRequests.requestProfile(new IResponse<AdConfigItem>() {
            @Override
            public void onSuccess(final AdConfigItem userInfo) {
                if (userInfo == null) {
                    callback.onError();
                } else {
                    ThreadHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            deliver(userInfo, callback);
                        }
                    });
                }
            }

            private void deliver(AdConfigItem userInfo, ResultCallback cb) {
                cachedUserInfo = userInfo;
                Logger.error(this, StringDecryptor.decrypt("") + userInfo.toString());
                cb.onSuccess(userInfo);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                Logger.error(this, StringDecryptor.decrypt(""));
                callback.onError();
            }
        });
    }

}
