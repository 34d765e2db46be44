/*
 * An error panel whose refresh button and loading view are looked up from its inflated children in
 * onFinishInflate; showError and hideError toggle the panel and those two children.
 */
package com.obraren.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obraren.business.R;

public class CommonErrorView extends FrameLayout {

    private View refreshButton;
    private View loadingView;

    public CommonErrorView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonErrorView(Context context) {
        super(context);
    }

    /**
     * Shows the panel with the refresh button hidden but still taking space, and the loading view
     * shown.
     */
    public void showError() {
        setVisibility(VISIBLE);
        refreshButton.setVisibility(INVISIBLE);
        loadingView.setVisibility(VISIBLE);
    }

    /**
     * Clears any animation on the loading view before hiding the whole panel, leaving the
     * children's own visibility as it was.
     */
    public void hideError() {
        loadingView.clearAnimation();
        setVisibility(INVISIBLE);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refreshButton = findViewById(R.id.btn_refresh);
        loadingView = findViewById(R.id.loading_view);
        TextView errorView = findViewById(R.id.tv_error);
        TextView tvErrorSmall = findViewById(R.id.tv_error_small);

    }

    /**
     * Like showError and hideError, this needs onFinishInflate to have found btn_refresh first,
     * otherwise refreshButton is null.
     */
    public void setRefrshBtClickListner(OnClickListener listner) {
        refreshButton.setOnClickListener(listner);
    }

}
