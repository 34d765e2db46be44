package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.core.ResultCallback;

public interface AdRequester<T> {

    void requestAd(Activity activity, ResultCallback<T> callback);
}
