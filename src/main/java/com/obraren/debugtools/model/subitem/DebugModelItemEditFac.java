/*
 * Factory for input items: the row shows the title, then a text field filled with the setting's
 * default value and hinted with editDialogTitleShow, then a button labelled by rightButtonShow.
 * Pressing the button hands the field's current text to onChangeValue. JumpTestISettingEdit fixes
 * all four texts when it is built and leaves only onChangeValue to the caller.
 */
package com.obraren.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obraren.debugtools.model.IDebugModelItemSetting;

/**
 * 输入子模块：输入框加一个按钮，点击把输入交给设置
 */
public class DebugModelItemEditFac extends DebugModelItemFactory<DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit> {

    @Override
    protected DebugModelItem<DebugModelItemEdit.ISettingEdit> newItem(DebugModelItemEdit.ISettingEdit setting) {
        // Returned without a setting, and both onCreateView and row read the setting field, so it
        // must be assigned before the view is built.
        return new DebugModelItemEdit();
    }

    public static DebugModelItem createJumpTestItem(DebugModelItemEdit.JumpTestISettingEdit setting) {
        // Goes through a fresh factory's createItem, and the raw DebugModelItem return type drops
        // the setting type.
        return new DebugModelItemEditFac().createItem(setting);
    }

    public static class DebugModelItemEdit extends DebugModelItem<DebugModelItemEdit.ISettingEdit> {

        @Override
        public View onCreateView(Context context) {
            LinearLayout row = row(context);
            EditText edit = new EditText(context);
            edit.setText(setting.defaultValue());
            edit.setHint(setting.editDialogTitleShow());
            row.addView(edit);
            Button button = new Button(context);
            button.setText(setting.rightButtonShow());
            // The text is read when the button is pressed, so onChangeValue receives edits made
            // after the view was built.
            button.setOnClickListener(v -> setting.onChangeValue(context, edit.getText().toString()));
            row.addView(button);
            return row;
        }

        public interface ISettingEdit extends IDebugModelItemSetting {
            String defaultValue();

            String rightButtonShow();

            String editDialogTitleShow();

            boolean onChangeValue(Context context, String value);
        }

        /** 标题、提示和按钮文字在构造时给出 */
        public abstract static class JumpTestISettingEdit implements ISettingEdit {
            private final String defaultValue;
            private final String title;
            private final String hint;
            private final String button;

            public JumpTestISettingEdit(String defaultValue, String title, String hint, String button) {
                this.defaultValue = defaultValue;
                this.title = title;
                this.hint = hint;
                this.button = button;
            }

            @Override
            public String defaultValue() {
                return defaultValue;
            }

            @Override
            public String showTitle() {
                return title;
            }

            @Override
            public String editDialogTitleShow() {
                // The hint string also serves as the EditText hint, which shows while the field is
                // empty.
                return hint;
            }

            @Override
            public String rightButtonShow() {
                return button;
            }
        }
    }
}
