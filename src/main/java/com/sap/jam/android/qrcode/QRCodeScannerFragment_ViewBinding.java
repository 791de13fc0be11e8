/*
 * Binds the single scanner view of the QR code fragment and clears it again on unbind.
 */
package com.sap.jam.android.qrcode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sap.jam.android.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRCodeScannerFragment_ViewBinding implements Unbinder {
    public QRCodeScannerFragment target;

    public QRCodeScannerFragment_ViewBinding(QRCodeScannerFragment target, View source) {
        this.target = target;

        // Fails at construction if the layout lacks zxing_scanner or that view is not a
        // ZXingScannerView.
        target.mScannerView = Utils.findRequiredViewAsType(source, R.id.zxing_scanner, "field 'mScannerView'", ZXingScannerView.class);
    }

    @Override
    public final void unbind() {
        QRCodeScannerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no scanner reference, and this binding holds no fragment.
        target.mScannerView = null;
    }
}
