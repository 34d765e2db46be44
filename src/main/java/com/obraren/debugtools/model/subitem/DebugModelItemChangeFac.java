/*
 * Factory for picker items: the row shows the setting's title and current choice, and tapping the
 * row opens a dialog that lists the options from defaultValue. Picking an option replaces the
 * shown text with that option's title and passes the chosen ExpandItem to onChangeValue.
 */
package com.obraren.debugtools.model.subitem;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.debugtools.model.IDebugModelItemSetting;

import java.util.List;

/**
 * 切换子模块：显示当前值，点击后从可选项中选一个
 */
public class DebugModelItemChangeFac extends DebugModelItemFactory<DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<?>> {

    @Override
    protected DebugModelItem<DebugModelItemChange.ISettingChange<?>> newItem(DebugModelItemChange.ISettingChange<?> setting) {
        // The returned item has no setting yet, and onCreateView reads the setting field, so the
        // setting must be assigned before the view is built.
        return new DebugModelItemChange();
    }

    public static class DebugModelItemChange extends DebugModelItem<DebugModelItemChange.ISettingChange<?>> {

        @Override
        public View onCreateView(Context context) {
            LinearLayout row = row(context);
            TextView value = new TextView(context);
            value.setText(setting.defaultChange());
            row.addView(value);
            // Clicks go through the generic helper, which captures the wildcard type so the option
            // list and the callback share one T.
            row.setOnClickListener(v -> choose(context, value, setting));
            return row;
        }

        private <T> void choose(Context context, TextView value, ISettingChange<T> setting) {
            // Fetched on every click, so the dialog shows the current options; an empty list gives
            // a dialog with no rows.
            List<ExpandItem<T>> items = setting.defaultValue();
            String[] titles = new String[items.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = items.get(i).showTitle();
            }
            new AlertDialog.Builder(context)
                    .setTitle(setting.changePageTitle())
                    .setItems(titles, (dialog, which) -> {
                        value.setText(titles[which]);
                        setting.onChangeValue(context, items.get(which));
                    })
                    .show();
        }

        public interface ISettingChange<T> extends IDebugModelItemSetting {
            String changePageTitle();

            List<ExpandItem<T>> defaultValue();

            String defaultChange();

            void onChangeValue(Context context, ExpandItem<T> value);
        }
    }
}
