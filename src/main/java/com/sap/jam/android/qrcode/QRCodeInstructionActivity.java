package com.sap.jam.android.qrcode;

import android.os.Bundle;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.databinding.ActivityQrcodeInstructionBinding;

/**
 * Tells the user how to find the activation QR code before the scanner opens. Next returns
 * RESULT_OK, which the caller answers by starting QRCodeScannerActivity.
 */
public class QRCodeInstructionActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityQrcodeInstructionBinding binding = ActivityQrcodeInstructionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setUpMainBanner();
        setTitle(R.string.title_qr_code);

        binding.nextButton.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
