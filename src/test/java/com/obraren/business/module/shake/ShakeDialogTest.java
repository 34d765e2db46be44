/*
 * Robolectric checks of two dialogs. The shake promotion returned by ShakeDialog.onShow is already
 * showing and closes when its root layout is tapped. The loading dialog, shown without an image,
 * displays its default animation and hides the Lottie view.
 */
package com.obraren.business.module.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.obraren.business.R;
import com.obraren.business.dialog.LoadingV2Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShakeDialogTest {

    @Test
    public void shakePromotionClosesOnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShakeDialog dialog = ShakeDialog.onShow(activity);
        assertTrue(dialog.isShowing());
        // The click goes to the root layout, not to a button.
        dialog.findViewById(R.id.shake_activity_main).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogPlaysTheDefaultAnimationWithoutAnImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingV2Dialog dialog = new LoadingV2Dialog(activity);
        dialog.show();
        // With no image given, the default animation is the visible one.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.default_animation).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.lottie_animation_view).getVisibility());
    }
}
