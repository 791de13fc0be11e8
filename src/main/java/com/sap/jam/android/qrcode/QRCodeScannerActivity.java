/*
 * Scans QR codes with the camera until one passes the scheme filter, then finishes with that code
 * as a Uri. The caller may pass the allowed schemes as a string array; onCreate reads them once
 * and adds a full-size scanner view to the layout root. The camera runs only between onResume and
 * onPause. Each decoded code reaches handleResult, which either returns it or shows a toast and
 * restarts the preview for the next code.
 */
package com.sap.jam.android.qrcode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.zxing.Result;
import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.databinding.ActivityQrCodeScannerBinding;

import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Full-screen camera scanner. A code whose URI scheme is one of EXTRA_VALID_SCHEMES (any scheme
 * when the extra is absent) is returned as the result intent's data with RESULT_OK; any other
 * code is refused with a toast and scanning goes on.
 */
public class QRCodeScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    /**
     * Intent extra key whose value is a String[] of URI schemes, matched exactly and
     * case-sensitively against the scanned Uri's scheme.
     */
    public static final String EXTRA_VALID_SCHEMES = "EXTRA_VALID_SCHEMES";

    private ZXingScannerView mScannerView;
    private String[] mValidSchemes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityQrCodeScannerBinding binding = ActivityQrCodeScannerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setUpMainBanner();
        setTitle(R.string.title_qr_code);

        mValidSchemes = getIntent().getStringArrayExtra(EXTRA_VALID_SCHEMES);
        mScannerView = new ZXingScannerView(this);
        ((ViewGroup) binding.getRoot()).addView(mScannerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again on every resume, before the camera starts, so decoded frames
        // reach handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        mScannerView.stopCamera();
        super.onPause();
    }

    @Override
    public void handleResult(Result rawResult) {
        Uri uri = Uri.parse(rawResult.getText());
        if (mValidSchemes == null || Arrays.asList(mValidSchemes).contains(uri.getScheme())) {
            setResult(RESULT_OK, new Intent().setData(uri));
            finish();
        } else {
            Toasts.showBottomShort(this, R.string.qrcode_invalid);
            // After a result the scanner stops delivering frames; this resumes the preview and
            // sends further results to this activity again.
            mScannerView.resumeCameraPreview(this);
        }
    }
}
