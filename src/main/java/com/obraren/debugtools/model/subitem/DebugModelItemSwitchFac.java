/*
 * Factory for switch items: the switch shows the setting's title, starts at defaultValue, is
 * enabled only while canClick is true, and reports each toggle to onChangeValue.
 */
package com.obraren.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

import com.obraren.debugtools.model.IDebugModelItemSetting;

/**
 * 开关子模块
 */
public class DebugModelItemSwitchFac extends DebugModelItemFactory<DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch> {

    @Override
    protected DebugModelItem<DebugModelItemSwitch.ISettingSwitch> newItem(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch();
    }

    public static class DebugModelItemSwitch extends DebugModelItem<DebugModelItemSwitch.ISettingSwitch> {

        @Override
        public View onCreateView(Context context) {
            // No row here, because the switch's own text carries the title.
            Switch sw = new Switch(context);
            sw.setText(setting.showTitle());
            sw.setChecked(setting.defaultValue());
            sw.setEnabled(setting.canClick());
            // Attached after setChecked, so setting the first state does not call onChangeValue
            // and only later toggles do.
            sw.setOnCheckedChangeListener((v, checked) -> setting.onChangeValue(context, checked));
            return sw;
        }

        public interface ISettingSwitch extends IDebugModelItemSetting {
            boolean defaultValue();

            boolean canClick();

            void onChangeValue(Context context, boolean isChecked);
        }
    }
}
