/*
 * Checks that on a device reported as having on-screen keys, with a translucent navigation bar,
 * the tint view SystemBarTint adds to the decor view is shown and takes the chosen color.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SystemBarTintTest {

    @Test
    public void aTranslucentNavigationBarShowsItsTint() {
        // a device with on-screen keys (the navigation bar property set to "0")
        ReflectionHelpers.setStaticField(SystemBarTint.class, "systemProperty", "0");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Children added by the SystemBarTint constructor come after this count, so index before
        // is the first view it appended.
        int before = decor.getChildCount();

        SystemBarTint tint = new SystemBarTint(activity);
        tint.setNavigationBarVisible(true);
        tint.setTintColor(0xFF112233);

        // The test takes the first view appended after the recorded count as the navigation bar
        // tint.
        View bar = decor.getChildAt(before);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(0xFF112233, ((ColorDrawable) bar.getBackground()).getColor());
    }
}
