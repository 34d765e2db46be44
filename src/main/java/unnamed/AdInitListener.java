/*
 * Callback contract that hands a context and an ad request configuration to whatever performs
 * initialization.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface AdInitListener {
    void init(@NonNull Context context, @NonNull AdRequestConfig requestConfig);
}
