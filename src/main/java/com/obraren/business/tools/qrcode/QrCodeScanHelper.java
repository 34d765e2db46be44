/*
 * Runs a QR scan that yields Wi-Fi credentials. startScan stores the request code and extras in
 * the shared singleton and asks for camera permission. On grant, launchScanner opens
 * QrCodeScanActivity, either through the one-shot launcher set by withLauncher or through the
 * integrator itself. The caller then passes the activity result to handleScanResult, which checks
 * the text for the marker and both prefixes, splits it into fields and opens ConnectWiFiDialog
 * with the parsed SSID and password. withLauncher must come before startScan, since the launcher
 * is cleared after one use.
 */
package com.obraren.business.tools.qrcode;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.app.StringDecryptor;
import com.obraren.business.permission.PermissionHelper;
import com.obraren.business.wifi.dailog.ConnectWiFiDialog;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.toolutil.log.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.AppInfoUtils;
import unnamed.ToastHelper;
import unnamed.WifiConfig;

/**
 * 二维码扫描帮助类
 */
public class QrCodeScanHelper {
    private static final String qrCodeMarker = StringDecryptor.decrypt("");
    private static final String ssidPrefix = StringDecryptor.decrypt("");
    private static final String passwordPrefix = StringDecryptor.decrypt("");

    /**
     * Created lazily by getInstance; the request code, extras and launcher live on this one
     * object, so calls from different screens share them.
     */
    private static QrCodeScanHelper instance;

    // 扫描结果回调类
    private ActivityResultLauncher<Intent> resultLauncher;

    // 扫码配置Map集合
    private Map<String, Object> extras = null;
    // 扫码返回结果requestCode
    private int requestCode = -1;

    /**
     * Separator that handleScanResult uses to split the scanned text into fields.
     */
    private String delimiter = StringDecryptor.decrypt("");

    /**
     * Both granted callbacks read the requestCode and extras fields rather than arguments, which
     * is why startScan sets them before calling here.
     */
    private void requestScanPermission() {
        // The interval passed with the camera group is two days, 172,800,000 ms; when the helper
        // reports a request as too frequent, only a toast is shown.
        PermissionHelper.requestPermission(new PermissionHelper.PermissionCallback() {
            @Override
            public void onAlreadyGranted() {
                // 拉起扫码
                launchScanner(requestCode, extras);
            }

            @Override
            public void onGranted(@NonNull List<String> permissionsGranted) {
                // 拉起扫码
                launchScanner(requestCode, extras);
            }

            // A denial shows a toast and hands each non-empty list, denied now or denied forever,
            // to the helper; no scan is launched.
            @Override
            public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                // 请求权限失败
                ToastHelper.show(AppInfoUtils.getApplication(), StringDecryptor.decrypt(""));

                if (permissionsDenied.size() > 0) {
                    PermissionHelper.handleDeniedPermissions(permissionsDenied);
                }

                if (permissionsDeniedForever.size() > 0) {
                    PermissionHelper.handleDeniedPermissions(permissionsDeniedForever);
                }

            }

            @Override
            public void onRequestTooFrequent(long requestTimeMs, List<String> permissionsDenied) {
                // 请求权限失败
                ToastHelper.show(AppInfoUtils.getApplication(), StringDecryptor.decrypt(""));
            }

            @Override
            public void onBeforeRequest(@NonNull List<String> permissionsToRequestRetained) {

            }
        }, TimeUnit.DAYS.toMillis(2), PermissionHelper.PermissionGroup.CAMERA);
    }

    public static QrCodeScanHelper getInstance() {
        if (instance == null) {
            instance = new QrCodeScanHelper();
        }
        return instance;
    }

    // 拉起扫码页面
    private void launchScanner(int requestCode, Map<String, Object> extras) {
        // The scan is started from whichever activity is on top, limited to QR codes, camera id 0,
        // with a beep.
        IntentIntegrator scanIntegrator = new IntentIntegrator(ActivityUtils.getTopActivity());
        scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        scanIntegrator.setCameraId(0);
        scanIntegrator.setBeepEnabled(true);

        // 指定扫码页面
        scanIntegrator.setCaptureActivity(QrCodeScanActivity.class);
        // Each extras entry is copied into the scan intent; a null or empty map adds nothing.
        if (extras != null && extras.size() > 0) {
            for (String key : extras.keySet()) {
                scanIntegrator.addExtra(key, extras.get(key));
            }
        }

        // Only codes from 1 to 65534 are applied; the -1 from startScanDefault, or 0, logs an
        // error and leaves the integrator's own code.
        if (requestCode > 0 && requestCode < 65535) {
            scanIntegrator.setRequestCode(requestCode);
        } else {
            LogUtils2.logError(StringDecryptor.decrypt(""));
        }

        // The launcher is used once and then cleared, so later scans fall back to initiateScan
        // unless withLauncher is called again.
        if (resultLauncher != null) {
            resultLauncher.launch(scanIntegrator.createScanIntent());
            resultLauncher = null;
        } else {
            scanIntegrator.initiateScan();
        }
    }

    public QrCodeScanHelper withLauncher(ActivityResultLauncher<Intent> resultLauncher) {
        this.resultLauncher = resultLauncher;
        return this;
    }

    public void startScan(int requestCode, Map<String, Object> extras) {
        this.requestCode = requestCode;
        this.extras = extras;
        requestScanPermission();
    }

    public void startScanWithCode(int requestCode) {
        startScan(requestCode, null);
    }

    public void startScanDefault() {
        startScan(-1, null);
    }

    public void handleScanResult(int resultCode, @Nullable Intent data) {
        // 解析二维码业务
        IntentResult scanResult = IntentIntegrator.parseActivityResult(resultCode, data);
        // A result with no contents is only logged; text lacking the marker or either prefix gets
        // a toast instead of a dialog.
        if (scanResult.getContents() == null) {
            // 没有数据
            Logger.debug(this, StringDecryptor.decrypt(""));
        } else {
            String code = scanResult.getContents();
            // 二维码内容含 WiFi 密码，不写入日志
            Logger.debug(this, StringDecryptor.decrypt(""));

            if (!(code.contains(qrCodeMarker) && code.contains(ssidPrefix) && code.contains(passwordPrefix))) {
                // 不是我们的二维码
                ToastHelper.show(AppInfoUtils.getApplication(), StringDecryptor.decrypt(""));
            } else {
                // 我们的二维码
                WifiConfig wifiConfig = new WifiConfig();
                // A field containing the SSID prefix sets ssid; otherwise one containing the
                // password prefix sets password. The value is the text after the first
                // prefix-length characters, so a field must start with its prefix, and later
                // fields overwrite earlier ones.
                String[] wifiInfoArray = code.split(delimiter);
                for (String wifiInfo : wifiInfoArray) {
                    if (wifiInfo.contains(ssidPrefix)) {
                        wifiConfig.ssid = wifiInfo.substring(ssidPrefix.length());
                    } else if (wifiInfo.contains(passwordPrefix)) {
                        wifiConfig.password = wifiInfo.substring(passwordPrefix.length());
                    }
                }

                // bssid is not set by the parsing above, so the dialog receives whatever value
                // WifiConfig starts with.
                new ConnectWiFiDialog(ActivityUtils.getTopActivity(), wifiConfig.bssid, wifiConfig.ssid, wifiConfig.password, -1).show();

            }
        }
    }
}
