/*
 * A lazily created singleton that turns a name/value update into a toggle change on a cached state
 * map and posts the changed state on the event bus. The map is fetched once from the config store
 * and then reused, and the fetch is retried on each call while it returns null. Two names are
 * checked, each with its own map entry and topic, and any other name is ignored.
 */
package com.obraren.main.tab;

import java.util.Map;

import com.obraren.app.StringDecryptor;
import com.obraren.tool.core.bus.EventBus2;
import com.obraren.toolutil.log.Logger;

import unnamed.ConfigStore;
import unnamed.ServiceRegistry;
import unnamed.ToggleState;

/**
 * 管理底部TAB状态
 */
public class TabStateManager {

    private static TabStateManager instance;

    private Map<String, ToggleState> stateMap;

    private final ConfigStore service = ServiceRegistry.getService(ConfigStore.class);

    public static TabStateManager getInstance() {
        if (instance == null) {
            instance = new TabStateManager();
        }
        return instance;
    }

    private void postState(String target, ToggleState state) {
        EventBus2.post(target, ToggleState.class, state);
    }

    public void updateState(String name, String value) {
        if (service == null) {
            Logger.error(TabStateManager.this,
                    StringDecryptor.decrypt(""));
            return;
        }

        if (stateMap == null) {
            stateMap = service.getAll();
        }

        if (stateMap == null) {
            Logger.debug(TabStateManager.this,
                    StringDecryptor.decrypt(""));
            return;
        }

        if (name.equals(StringDecryptor.decrypt(""))) {
            ToggleState bridge = stateMap.get(StringDecryptor.decrypt(""));
            // Boolean.parseBoolean gives true only for "true" in any letter case, and gives false
            // for anything else, including null.
            bridge.check(Boolean.parseBoolean(value));
            postState(StringDecryptor.decrypt(""), bridge);
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            ToggleState bridge = stateMap.get(StringDecryptor.decrypt(""));
            bridge.check(Boolean.parseBoolean(value));
            postState(StringDecryptor.decrypt(""), bridge);
        }
    }
}
