package unnamed;

import android.app.Activity;

/**
 * Requests an ad for an Activity and hands the typed outcome to the callback.
 */
public interface AdRequester<T> {

    void requestAd(Activity activity, ResultCallback<T> callback);
}
