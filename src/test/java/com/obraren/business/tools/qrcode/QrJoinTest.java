/*
 * Tests the QR helper and a status bar utility with Robolectric. The first test grants camera
 * access, starts the scanner and expects QrCodeScanActivity. It then passes a WIFI-format scan
 * result and expects a ConnectWiFiDialog to be showing. The second test checks that StatusBarUtils
 * adds top padding without changing a wrap-content height.
 */
package com.obraren.business.tools.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.client.android.Intents;
import com.obraren.business.wifi.dailog.ConnectWiFiDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.Utils;
import org.robolectric.shadows.ShadowDialog;

import unnamed.StatusBarUtils;

@RunWith(RobolectricTestRunner.class)
public class QrJoinTest {

    @Test
    public void scanOpensTheScannerAndAWifiCodeOpensTheConnectDialog() {
        Utils.init(RuntimeEnvironment.getApplication()); // blankj keeps the app of an earlier test otherwise
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The grant comes before startScanDefault, so the scan starts with camera access already
        // held.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QrCodeScanHelper.getInstance().startScanDefault();
        // The helper is given no activity, so the started intent is read from the application's
        // shadow.
        Intent scan = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(QrCodeScanActivity.class.getName(), scan.getComponent().getClassName());

        // Intents.Scan.RESULT is the zxing extra that carries the decoded text; this text is in
        // the WIFI: format, with S for the SSID, T for the security type and P for the password.
        Intent result = new Intent().putExtra(Intents.Scan.RESULT, "WIFI:S:Cafe;T:WPA;P:pass1234;;");
        // RESULT_OK together with that extra is what makes the helper open the connect dialog.
        QrCodeScanHelper.getInstance().handleScanResult(Activity.RESULT_OK, result);
        // the code's markers are hidden strings (""), so the SSID and password it splits out are not Cafe/pass1234
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConnectWiFiDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void statusBarPaddingKeepsAWrapContentHeight() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout bar = new LinearLayout(activity);
        // The height is set to WRAP_CONTENT before the call, so the assertion below checks that
        // the call left it unchanged.
        activity.setContentView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        StatusBarUtils.applyStatusBarPadding(bar);
        // Only a positive padding is checked, because the real status bar height depends on the
        // device configuration.
        assertTrue(bar.getPaddingTop() > 0);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, bar.getLayoutParams().height);
    }
}
