/*
 * Checks that asking for an icon tip while no activity is in front returns without throwing.
 */
package unnamed;

import static org.junit.Assert.assertNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.tool.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatingTipWindowTest {

    @Test
    public void aTipWithNoScreenInFrontIsNotShown() throws Exception {
        // the screen list outlives each test's app: drop the screens earlier tests left in it
        Object screens = ReflectionHelpers.getStaticField(Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl"), "INSTANCE");
        ((List<?>) ReflectionHelpers.getField(screens, "mActivityList")).clear();
        // Once the list is emptied, no top activity is left, which is the case the next call has
        // to handle.
        assertNull(ActivityUtils.getTopActivity());
        // The test passes only if this call returns without an exception.
        FloatingTipWindow.getInstance().showIconTip("tip", R.drawable.base_ic_back);
    }
}
