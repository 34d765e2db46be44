/*
 * Callbacks for a BasePopupWindow subtype P that receive the popup along with its PopupWindow,
 * anchor, gravity and offsets or click counts, and return either an animation duration or a
 * boolean.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import razerdp.basepopup.BasePopupWindow;

public interface PopupListener<P extends BasePopupWindow> {

    int getAnimationDuration(int animationType, boolean isShow, int duration);

    boolean onBeforeShow(P popupWindow, PopupWindow realWindow, View parent, int gravity, int offsetX, int offsetY);

    boolean onAnchorClick(P p, View v, int clickCount, int longClickCount);
}
