/*
 * Checks that ViewScrollUtils.canChildrenScrollWithTouch answers true for a touch point over two
 * overlapping children when the one added last, which is drawn on top, can scroll upward.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewScrollUtilsTest {

    @Test
    public void aTouchOverStackedChildrenAsksTheTopChild() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout stack = new FrameLayout(context);
        View bottom = new View(context);
        // Only a negative direction answers true. The bottom child is a plain View and has no
        // scroll range.
        View top = new View(context) {
            @Override
            public boolean canScrollVertically(int direction) {
                return direction < 0; // scrolled down a little: it can scroll back up
            }
        };
        stack.addView(bottom);
        stack.addView(top);
        // Layout is set by hand because no measure pass runs. Both children cover 0..100, so the
        // point (50, 50) falls inside each of them.
        stack.layout(0, 0, 100, 100);
        bottom.layout(0, 0, 100, 100);
        top.layout(0, 0, 100, 100);

        assertTrue(ViewScrollUtils.canChildrenScrollWithTouch(stack, new PointF(50, 50), false));
    }
}
