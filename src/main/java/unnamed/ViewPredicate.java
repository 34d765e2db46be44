package unnamed;

import android.view.View;

/**
 * Answers two separate yes/no questions about a View: whether it counts as exposed and whether it
 * counts as clickable.
 */
public interface ViewPredicate {
    boolean isExposed(View view);

    boolean isClickable(View view);
}
