/*
 * Shows a barcode scanning screen: onCreate finds the viewfinder, back button and
 * DecoratedBarcodeView, and applies optional style and bitmap extras to the viewfinder. A zxing
 * CaptureManager then reads its options from the intent and starts decoding. The activity forwards
 * its pause, resume, destroy and state-saving callbacks to that manager, and the back button
 * finishes the activity.
 */
package com.obraren.business.tools.qrcode

import android.os.Bundle
import android.os.PersistableBundle
import android.widget.LinearLayout
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.tools.base.activity.BaseTransparentActivity
import com.obraren.app.StringDecryptor
import com.obraren.business.R
import com.obraren.business.view.scan.CustomQrCodeScanView
import unnamed.StatusBarUtils

/**
 * 扫描二维码界面
 */
class QrCodeScanActivity : BaseTransparentActivity() {

    private lateinit var mCustomQrCodeScanView: CustomQrCodeScanView
    private lateinit var mBack: LinearLayout
    private lateinit var mDecoratedBarcodeView: DecoratedBarcodeView
    private var captureManager: CaptureManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_code_scan)
        mCustomQrCodeScanView = findViewById(R.id.zxing_viewfinder_view)
        mBack = findViewById(R.id.ll_back)
        mDecoratedBarcodeView = findViewById(R.id.decoratedBarcodeView)
        StatusBarUtils.applyStatusBarPadding(mBack)
        // A missing extra skips the call, while a present extra that is not an Int makes the cast
        // throw ClassCastException.
        intent?.extras?.get(StringDecryptor.decrypt(""))?.let {
            mCustomQrCodeScanView.setScanStyle(this, it as Int)
        }

        intent?.extras?.get(StringDecryptor.decrypt(""))?.let {
            mCustomQrCodeScanView.setBitmap(it as Int)
        }

        captureManager = CaptureManager(this, mDecoratedBarcodeView)
        // Runs after the views and extras are set, and receives savedInstanceState so the manager
        // can read back what onSaveInstanceState stored through it.
        captureManager?.initializeFromIntent(intent, savedInstanceState)
        captureManager?.decode()
        mBack.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        captureManager?.onPause()
    }

    override fun onResume() {
        super.onResume()
        captureManager?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        captureManager?.onSaveInstanceState(outState)
    }
}
