/*
 * Single entry to the content modules. init builds one module per interface, by reflection from a
 * provider class name. If that class cannot be made it uses the interface's default module, and
 * every module gets init with the same params. Each load method first posts the content id to the
 * server's config endpoint. The parsed ContentConfig then goes to the place's handler: news gets
 * an InfoLoader, video the IKsModule, novels the IXiaomanNovelModule. init must run before a video
 * or novel load, because the modules map is empty until then.
 */
package com.obraren.content;

import android.app.Activity;
import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.content.novel.xiaoman.XiaomanNovelPage;
import com.obraren.content.info.InfoLoader;
import com.obraren.content.info.InfoParams;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.module.IContentModule;
import com.obraren.content.module.IJuXiangWanSceneModule;
import com.obraren.content.module.IKsModule;
import com.obraren.content.module.IXiaomanNovelModule;
import com.obraren.content.network.ContentNetwork;
import com.obraren.content.novel.NovelParams;
import com.obraren.content.video.VideoParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry to the content modules: {@link #init} registers and starts them, {@link #api()} loads content places,
 * each by the config the content server gives for its id.
 */
public final class ContentSdk {

    private static final String TAG = "ContentSdk";
    /**
     * The one instance; init fills its map and api() hands it out, so registered modules live as
     * long as the process.
     */
    private static final ContentSdk API = new ContentSdk();

    /**
     * Keyed by module interface; calling init again replaces each entry with a freshly made and
     * started module.
     */
    private final Map<Class<?>, IContentModule> modules = new HashMap<>();

    private ContentSdk() {
    }

    public static void init(Application application, ContentParams params) {
        API.register(application, params, IKsModule.class, "com.obraren.content.video.KsModule", new IKsModule.DefaultModule());
        API.register(application, params, IJuXiangWanSceneModule.class, "com.obraren.content.integral.JuXiangWanModule",
                new IJuXiangWanSceneModule.DefaultModule());
        API.register(application, params, IXiaomanNovelModule.class, "com.obraren.content.novel.XiaomanModule",
                new IXiaomanNovelModule.DefaultModule());
    }

    public static ContentSdk api() {
        return API;
    }

    /** The registered module of a type: the provider's, or the default one when the provider cannot be loaded. */
    @SuppressWarnings("unchecked")
    public <T extends IContentModule> T getModule(Class<T> type) {
        // Returns null for a type that was never registered, as before init.
        return (T) modules.get(type);
    }

    /**
     * Makes the provider by its public no-arg constructor. A ReflectiveOperationException (class,
     * constructor or instantiation failure) or a LinkageError (for example a class its library
     * lacks) selects the default module. Either way the chosen module is started with init before
     * it is stored under type.
     */
    private void register(Application application, ContentParams params, Class<?> type, String className, IContentModule fallback) {
        IContentModule module;
        try {
            module = (IContentModule) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            module = fallback;
        }
        module.init(application, params);
        modules.put(type, module);
    }

    public void load(Activity activity, InfoParams params) {
        // A news place is looked up by its channel string; the listener gets a loader for its
        // fragments and the server's channel list, which may be null.
        requestConfig(params.getChannel(), new ConfigCallback() {
            public void onConfig(ContentConfig config) {
                params.getListener().onLoaded(new InfoLoader(params, config), config.channels);
            }

            public void onError(String msg) {
                params.getListener().onLoadedError(msg);
            }
        });
    }

    public void load(Activity activity, VideoParams params) {
        requestConfig(params.getContentId(), new ConfigCallback() {
            public void onConfig(ContentConfig config) {
                IKsModule module = getModule(IKsModule.class);
                // null only when init has not run; reported through onError like a network
                // failure.
                if (module == null) {
                    onError("ContentSdk not initialized");
                } else {
                    module.loadVideo(activity, params, config);
                }
            }

            public void onError(String msg) {
                // A video listener is optional, so errors are dropped when none is set.
                if (params.getListener() != null) {
                    params.getListener().onLoadedError(msg);
                }
            }
        });
    }

    public void load(Activity activity, NovelParams params) {
        requestConfig(params.getContentId(), new ConfigCallback() {
            public void onConfig(ContentConfig config) {
                getModule(IXiaomanNovelModule.class).loadNovel(activity, params, config);
            }

            // Novel loading has no caller callback; a failure is only logged.
            public void onError(String msg) {
                ContentLog.e(TAG, msg);
            }
        });
    }

    /** The Xiaoman novel reader at a link, to open with {@link XiaomanNovelPage#startActivity}. */
    public XiaomanNovelPage launchXiaoman(String url) {
        return new XiaomanNovelPage(url);
    }

    private interface ConfigCallback {
        void onConfig(ContentConfig config);

        void onError(String msg);
    }

    /** Asks the content server for the config of a content id. */
    private static void requestConfig(String id, ConfigCallback callback) {
        // The request body is {"id": id}; if putting the id fails, the error is logged and the
        // request is still sent without it.
        JSONObject body = new JSONObject();
        try {
            body.put("id", id);
        } catch (JSONException e) {
            ContentLog.e(TAG, e.getMessage());
        }
        ContentNetwork.post("/api/content/config", body, response -> {
            // Parsed with fastjson; when the server omits id, the requested id is filled in so
            // handlers always see which place it was.
            ContentConfig config = JSON.parseObject(response.toString(), ContentConfig.class);
            if (config.id == null) {
                config.id = id;
            }
            callback.onConfig(config);
        }, error -> callback.onError(String.valueOf(error)));
    }
}
