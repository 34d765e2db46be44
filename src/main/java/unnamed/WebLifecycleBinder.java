/*
 * Adds to ActivityCallback a method that ties a web bridge callback to a LifecycleOwner and
 * returns a Runnable.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.obraren.business.web.inter.WebBridgeMarker;

public interface WebLifecycleBinder extends ActivityCallback {
    Runnable bindWebLifecycle(@NonNull LifecycleOwner lifecycleOwner, WebBridgeMarker callback);
}
