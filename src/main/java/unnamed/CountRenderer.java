/*
 * Renders a countdown value into the wrapped TextView and hides the view once the value goes below
 * zero.
 */
package unnamed;

import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;

import static com.obraren.app.StringDecryptor.decrypt;

public class CountRenderer extends TextViewRenderer{

    public CountRenderer(TextView textView) {
        super(textView);
    }

    @Override
    public void render(int countdownSec){
        TextView textView = getTextView();
        if(textView != null){
            // The integer is formatted through a decrypted format string.
            textView.setText(String.format(decrypt("FFVB"), countdownSec));
        }
        // A negative value is still written to the view first, and the view is then hidden.
        if(countdownSec < 0){
            ViewUtils.hide(textView);
        }
    }
}
