/*
 * Factory for button items: newItem wraps an MISettingButton in an item whose view is a single
 * button labelled with the setting's title, and a click calls the setting's onClick with the
 * view's context. MISettingButton leaves onClick to subclasses, and MISettingButton2 uses it to
 * open another model's second page.
 */
package com.obraren.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.obraren.debugtools.DebugToolSecondPageActivity;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.IDebugModelItemSetting;

/**
 * 按钮子模块：点击执行设置中的动作
 */
public class DebugModelItemButtonFac extends DebugModelItemFactory<DebugModelItemButtonFac.MISettingButton> {

    @Override
    protected DebugModelItem<MISettingButton> newItem(MISettingButton setting) {
        return new DebugModelItem<MISettingButton>() {
            @Override
            public View onCreateView(Context context) {
                Button button = new Button(context);
                button.setText(setting.showTitle());
                // Uses the setting passed to newItem, which the anonymous class captures, rather
                // than the inherited setting field.
                button.setOnClickListener(v -> setting.onClick(context));
                return button;
            }
        };
    }

    public abstract static class MISettingButton implements IDebugModelItemSetting {
        private final String title;

        public MISettingButton(String title) {
            this.title = title;
        }

        @Override
        public String showTitle() {
            return title;
        }

        public abstract void onClick(Context context);
    }

    /** 点击打开另一个测试模块的页面 */
    public static class MISettingButton2 extends MISettingButton {
        private final DebugModel debugModel;

        public MISettingButton2(String title, DebugModel debugModel) {
            super(title);
            this.debugModel = debugModel;
        }

        @Override
        public void onClick(Context context) {
            // start registers the nested model before launching, so any model can be linked this
            // way.
            DebugToolSecondPageActivity.start(context, debugModel);
        }
    }
}
