/*
 * Hosts one routed fragment full-screen. onCreate asks PageRouter for a fragment using a route
 * string from the launching intent, and sets a boolean argument on it if the intent asks for that.
 * It then adds the fragment to the content view. Once that transaction has committed, the title
 * bar's back button is wired to the activity's back handling.
 */
package com.obraren.page.arouter;

import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tools.base.activity.BaseTransparentActivity;
import com.tools.base.view.BaseCustomTitleBar;
import com.obraren.app.StringDecryptor;
import com.obraren.page.R;

/**
 * 通过该Activity承载一个需要ARouter路由的Fragment。
 */
public class ARouterShellActivity extends BaseTransparentActivity {

    /**
     * Held as a field so one callback instance goes to runOnCommit; it runs only after the
     * fragment's views exist, which initAfterCommit needs.
     */
    private final Runnable mRunAfterFragmentAdd = this::initAfterCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mCurrentFragment is inherited and stays null when the intent has no route string or
        // routing yields nothing, in which case no transaction is made.
        mCurrentFragment = PageRouter.openFragment(getIntent().getStringExtra(StringDecryptor.decrypt("")));
        boolean isNeedEncryptPara = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
        if (isNeedEncryptPara && mCurrentFragment != null) {
            // Existing arguments are reused so values the router already set are kept and only the
            // flag is added.
            Bundle fragmentArg = mCurrentFragment.getArguments();
            if (fragmentArg == null) {
                fragmentArg = new Bundle();
            }
            fragmentArg.putBoolean(StringDecryptor.decrypt(""), true);
            mCurrentFragment.setArguments(fragmentArg);
        }

        if (mCurrentFragment != null) {
            // commit is asynchronous; runOnCommit delays the title-bar setup until the add has
            // actually been applied.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, mCurrentFragment)
                    .runOnCommit(mRunAfterFragmentAdd)
                    .commit();
        }
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    private void initAfterCommit() {
        // The search covers the added fragment's views too; if none has this id, back is left
        // unwired.
        BaseCustomTitleBar topTitleBar = findViewById(R.id.base_title_bar);
        if (topTitleBar != null) {
            topTitleBar.setOnBackClickListener(view -> onBackClicked(view));
        }
    }

    @SensorsDataInstrumented
    private void onBackClicked(View view) {
        // Back handling runs first, then the click is reported to the analytics helper.
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
