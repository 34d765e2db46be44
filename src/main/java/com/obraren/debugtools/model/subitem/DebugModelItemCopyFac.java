/*
 * Factory for copy items: the row shows the setting's title and value, plus a copy button that
 * puts the value on the clipboard as plain text labelled with the title. After the value changes
 * elsewhere, calling update on the item's UpdateListener refreshes the shown text.
 */
package com.obraren.debugtools.model.subitem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.debugtools.model.IDebugModelItemSetting;

/**
 * 复制子模块：显示一个值，点击复制到剪贴板
 */
public class DebugModelItemCopyFac extends DebugModelItemFactory<DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy> {

    @Override
    protected DebugModelItem<DebugModelItemCopy.ISettingCopy> newItem(DebugModelItemCopy.ISettingCopy setting) {
        return new DebugModelItemCopy();
    }

    public static class DebugModelItemCopy extends DebugModelItem<DebugModelItemCopy.ISettingCopy> {

        /**
         * Null until onCreateView runs, and each new view replaces it, so update affects only the
         * latest view.
         */
        private UpdateListener updateListener;

        public UpdateListener getUpdateListener() {
            return updateListener;
        }

        @Override
        public View onCreateView(Context context) {
            LinearLayout row = row(context);
            TextView value = new TextView(context);
            value.setText(setting.defaultValue());
            row.addView(value);
            Button copy = new Button(context);
            copy.setText(android.R.string.copy);
            copy.setOnClickListener(v -> {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Calls defaultValue at click time, so the current value is copied even if the
                // shown text has not been updated.
                cm.setPrimaryClip(ClipData.newPlainText(setting.showTitle(), setting.defaultValue()));
            });
            row.addView(copy);
            updateListener = () -> value.setText(setting.defaultValue());
            return row;
        }

        public interface ISettingCopy extends IDebugModelItemSetting {
            String defaultValue();
        }

        /** 值变化后由外部调用，刷新显示 */
        public interface UpdateListener {
            void update();
        }
    }
}
