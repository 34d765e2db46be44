package unnamed;

import android.widget.TextView;

import java.lang.ref.WeakReference;

/** Shows a countdown on a text view it does not keep alive. */
public abstract class TextViewRenderer {
    private final WeakReference<TextView> textView;

    public TextViewRenderer(TextView textView) {
        this.textView = new WeakReference<>(textView);
    }

    protected TextView getTextView() {
        return textView.get();
    }

    public abstract void render(int countdownSec);
}
