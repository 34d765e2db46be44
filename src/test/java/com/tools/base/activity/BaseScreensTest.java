/*
 * Tests the base activity and fragment classes through three small subclasses. TitleScreen binds
 * the title bar layout, LoadingScreen uses BaseActivity as it is, and KeepBackFragment claims the
 * back key. The checks cover four things: setup runs both init hooks and puts the binding's root
 * into the content view; back goes to the current fragment before the screen finishes; the loading
 * dialog shows and hides; and the status bar flag switches to dark icons.
 */
package com.tools.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.base.databinding.LayoutTitlebarBinding;
import com.obraren.tool.base.fragment.AbstractFragment;
import com.obraren.tool.utils.StatusBarUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /** The smallest screen on the base: the title bar layout as its binding. */
    public static class TitleScreen extends BaseBindActivity<LayoutTitlebarBinding> {
        /**
         * Incremented by both initView and initData; a value of 2 after setup means each ran
         * exactly once.
         */
        int initCalls;

        @Override
        protected LayoutTitlebarBinding getBinding(@NonNull LayoutInflater inflater) {
            return LayoutTitlebarBinding.inflate(inflater);
        }

        @Override
        protected void initView() {
            initCalls++;
            // Sets the title during init, so the test can see that init ran on the bound view.
            binding.tvTitle.setText("About");
        }

        @Override
        protected void initData() {
            initCalls++;
        }

        LayoutTitlebarBinding view() {
            return binding;
        }
    }

    public static class LoadingScreen extends BaseActivity {
    }

    /** A page that keeps the back key for itself. */
    public static class KeepBackFragment extends AbstractFragment<LayoutTitlebarBinding> {
        @Override
        protected LayoutTitlebarBinding getBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
            return LayoutTitlebarBinding.inflate(inflater, container, false);
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }

        @Override
        public boolean onBackPressed() {
            // True tells the screen that the fragment has handled back, so the screen must not
            // finish.
            return true;
        }
    }

    @Before
    public void initUtils() {
        // as the app's start does (SceneAdSdk, ToolBootstrap)
        Utils.init(RuntimeEnvironment.getApplication());
        // Sets up the router as well, before any screen is built.
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void bindScreenShowsItsBindingAndLetsTheFragmentKeepBack() {
        ActivityController<TitleScreen> controller = Robolectric.buildActivity(TitleScreen.class).setup();
        TitleScreen screen = controller.get();
        // Both hooks have run by the time setup returns.
        assertEquals(2, screen.initCalls);
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The binding's root must be the first child of android.R.id.content, so the screen's
        // content view is that root.
        assertSame(screen.view().getRoot(), content.getChildAt(0));
        assertEquals("About", screen.view().tvTitle.getText().toString());

        // Assigned directly without attaching the fragment; only its onBackPressed answer is used.
        screen.mCurrentFragment = new KeepBackFragment();
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.mCurrentFragment = null;
        // With no current fragment, back goes to the default handling and the screen finishes.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loadingDialogShowsAndHides() {
        LoadingScreen screen = Robolectric.buildActivity(LoadingScreen.class).setup().get();
        screen.setDialogMessage("Loading");
        screen.showLoadingDialog();
        assertTrue(screen.isLoadingDialogShow());
        screen.hideLoadingDialog();
        assertFalse(screen.isLoadingDialogShow());
    }

    @Test
    public void screensHaveLightStatusBarIconsAndDarkOnesWhenAsked() {
        LoadingScreen screen = Robolectric.buildActivity(LoadingScreen.class).setup().get();
        View decor = screen.getWindow().getDecorView();
        // The light-status-bar flag starts clear, which means light icons;
        // setLightStatusBar(screen, true) sets it, which gives dark icons.
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setLightStatusBar(screen, true);
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
