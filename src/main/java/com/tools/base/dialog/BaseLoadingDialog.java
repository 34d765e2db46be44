/*
 * Loading dialog that ignores touches outside it and shows an optional message. setMessage() may
 * be called before the view exists: the text is kept and applied once onCreate has found the view.
 */
package com.tools.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tools.base.R;

/**
 * 加载中对话框
 */
public class BaseLoadingDialog extends Dialog {

    private String message;
    private TextView messageView;

    public BaseLoadingDialog(Context context) {
        super(context, R.style.BaseLoadingDialog);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_loading_dialog);
        messageView = findViewById(R.id.tv_loading_message);
        setMessage(message);
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            // An empty or null message hides the text view instead of leaving a blank line.
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
