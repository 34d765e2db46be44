/*
 * Process-wide singleton that keeps debug models in two separate collections. An ordered list,
 * filled by addModel and emptied by clearModels, drives openDebugPage. A tag-keyed map, filled by
 * registerModel, serves getModel. When exactly one model is listed, openDebugPage opens that
 * model's second-level page directly. Otherwise it opens the list page.
 */
package com.obraren.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obraren.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 测试工具管理类
 */
public class DebugToolManager {

    /**
     * Holds the application context, so the singleton keeps no activity alive.
     */
    private Context appContext;

    /**
     * 测试模块列表
     */
    private List<DebugModel> models;
    private HashMap<Long, DebugModel> modelMap;

    /**
     * volatile makes double-checked locking safe: other threads see either null or a fully built
     * instance.
     */
    private static volatile DebugToolManager instance;

    private DebugToolManager(Context context) {
        this.appContext = context.getApplicationContext();
        models = new ArrayList<>();
        modelMap = new HashMap<>();
    }

    /**
     * The context is used only on the first call; later calls ignore it and return the existing
     * instance.
     */
    public static DebugToolManager getInstance(Context context) {
        if (null == instance) {
            synchronized (DebugToolManager.class) {
                if (null == instance)
                    instance = new DebugToolManager(context);
            }
        }
        return instance;
    }

    public DebugModel getModel(long debugModelTag) {
        if (modelMap.containsKey(debugModelTag)) {
            return modelMap.get(debugModelTag);
        } else {
            return null;
        }
    }

    public List<DebugModel> getModels() {
        return models;
    }

    public DebugToolManager addModel(DebugModel model) {
        this.models.add(model);
        return this;
    }

    public void registerModel(DebugModel model) {
        // A model with the same tag as an earlier one replaces it in the map.
        modelMap.put(model.getDebugModelTag(), model);
    }

    public void openDebugPage() {
        List<DebugModel> models = getInstance(appContext).getModels();
        // Exactly one model skips the list page; zero or several open the list page.
        if (models.size() == 1) {
            DebugToolSecondPageActivity.start(appContext, models.get(0));
        } else {
            Intent intent = new Intent(appContext, DebugToolPageActivity.class);
            // The stored context is the application context and never an Activity, so NEW_TASK is
            // added, as starting from a non-activity context requires.
            if (!(appContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            appContext.startActivity(intent);
        }

    }

    public DebugToolManager clearModels() {
        this.models.clear();
        return this;
    }

}
