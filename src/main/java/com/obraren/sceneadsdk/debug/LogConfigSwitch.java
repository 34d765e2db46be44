/*
 * Backs one debug-panel switch per LogConfigE. The title shows the config's name and description,
 * and the initial state comes from LogManagement. Toggling rewrites a stored set of enabled names
 * in preferences, then reloads LogManagement from LogConfigStore.getEnabledLogConfigs.
 */
package com.obraren.sceneadsdk.debug;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.obraren.sceneadsdk.base.log.LogConfigE;
import com.obraren.sceneadsdk.base.log.LogManagement;

import java.util.HashSet;
import java.util.Set;

class LogConfigSwitch implements DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch {
    LogConfigStore logConfigStore;
    final LogConfigE logConfigE;

    LogConfigSwitch(LogConfigStore logConfigStore, LogConfigE logConfigE) {
        this.logConfigE = logConfigE;
    }

    @Override
    public boolean defaultValue() {
        // The switch starts on unless LogManagement reports this config's value as disabled.
        return !LogManagement.getInstance().isDisEnable(this.logConfigE.getValue());
    }

    @Override
    public void onChangeValue(Context context, boolean isChecked) {
        Set<String> set = SPUtils.getInstance(StringDecryptor.decrypt("")).getStringSet(StringDecryptor.decrypt(""), null);
        if (set == null) {
            set = new HashSet<String>();
        }
        // Works on a copy, so the set read back from preferences is never modified in place and
        // the set written is a new object.
        set = new HashSet<String>(set);
        if (isChecked) {
            // Stored by the enum's name() rather than getValue(), so the set holds constant names.
            set.add(this.logConfigE.name());
        } else {
            set.remove(this.logConfigE.name());
        }
        SPUtils.getInstance(StringDecryptor.decrypt("")).put(StringDecryptor.decrypt(""), set, true);
        // Reloads after the write so the toggle takes effect at once.
        LogManagement.getInstance().initEnableLog(LogConfigStore.getEnabledLogConfigs());
    }

    @Override
    public String showTitle() {
        return this.logConfigE.name() + "\n" + this.logConfigE.getDesc();
    }

    @Override
    public boolean canClick() {
        return true;
    }
}
