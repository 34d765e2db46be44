/*
 * Creates a BroadcastReceiver for two package actions under one data scheme, registers it, and
 * forwards each broadcast's package name to a PackageListener. The data string is split on a
 * separator, and the second piece is used only when exactly two pieces result. The receiver is
 * returned so the caller can unregister it; with a null context it is returned unregistered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.app.StringDecryptor;

public class PackageReceiver {
    public static BroadcastReceiver registerPackageReceiver(@Nullable Context context, @Nullable final PackageListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // The analytics hook runs first on every broadcast, before any action check.
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String packageName = intent.getDataString();
                // Null or empty data skips the split, so packageName passes on unchanged.
                String[] split = packageName == null ? null : packageName.isEmpty() ? null : packageName.split(StringDecryptor.decrypt(""));
                // Two pieces give the second one; one or three pieces keep the full data string.
                packageName = split != null && split.length == 2 ? split[1] : packageName;
                // The constant is the receiver of equals, so a null action does not throw.
                if (StringDecryptor.decrypt("").equals(intent.getAction())) {
                    if (listener != null) listener.onPackageAdded(packageName);
                } else if (StringDecryptor.decrypt("").equals(intent.getAction())) {
                    if (listener != null) listener.onPackageRemoved(packageName);
                }
            }
        };
        IntentFilter filterInstall = new IntentFilter();
        filterInstall.addAction(StringDecryptor.decrypt(""));
        filterInstall.addAction(StringDecryptor.decrypt(""));
        filterInstall.addDataScheme(StringDecryptor.decrypt(""));
        // With a null context nothing is registered, and the returned receiver never fires.
        if (context != null) context.registerReceiver(receiver, filterInstall);
        return receiver;
    }

    public interface PackageListener {
        void onPackageAdded(String name);

        void onPackageRemoved(String name);
    }
}
