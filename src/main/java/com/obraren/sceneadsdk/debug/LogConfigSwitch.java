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
    LogConfigStore this$0;
    final LogConfigE val$logConfigE;

    LogConfigSwitch(LogConfigStore this$0, LogConfigE logConfigE) {
        this.val$logConfigE = logConfigE;
    }

    @Override
    public boolean defaultValue() {
        return !LogManagement.getInstance().isDisEnable(this.val$logConfigE.getValue());
    }

    @Override
    public void onChangeValue(Context context, boolean isChecked) {
        Set<String> set = SPUtils.getInstance(StringDecryptor.decrypt("")).getStringSet(StringDecryptor.decrypt(""), null);
        if (set == null) {
            set = new HashSet<String>();
        }
        set = new HashSet<String>(set);
        if (isChecked) {
            set.add(this.val$logConfigE.name());
        } else {
            set.remove(this.val$logConfigE.name());
        }
        SPUtils.getInstance(StringDecryptor.decrypt("")).put(StringDecryptor.decrypt(""), set, true);
        LogManagement.getInstance().initEnableLog(LogConfigStore.getEnabledLogConfigs());
    }

    @Override
    public String showTitle() {
        return this.val$logConfigE.name() + "\n" + this.val$logConfigE.getDesc();
    }

    @Override
    public boolean canClick() {
        return true;
    }
}
