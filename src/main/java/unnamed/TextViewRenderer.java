/*
 * Base for countdown renderers that write a seconds value into a TextView held through a weak
 * reference.
 */
package unnamed;

import android.widget.TextView;

import java.lang.ref.WeakReference;

/** 倒计时显示 */
public abstract class TextViewRenderer {
    private final WeakReference<TextView> textView;

    public TextViewRenderer(TextView textView) {
        this.textView = new WeakReference<>(textView);
    }

    /**
     * Returns null once the view has been collected, so subclasses must check the result.
     */
    protected TextView getTextView() {
        return textView.get();
    }

    public abstract void render(int countdownSec);
}
