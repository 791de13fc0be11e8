/*
 * Shows a camera scanner inside a fragment and passes every decoded code to the handler chosen by
 * its creator. newInstance stores the handler in a field and sets arguments built with the
 * R.string.qr_code title. The handler is not part of those arguments, so only the instance
 * newInstance made holds it. The camera runs from onResume to onPause, and after each result the
 * owner calls resumeCameraPreview to scan again.
 */
package com.sap.jam.android.qrcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.fragment.BaseFragment;
import com.sap.jam.android.common.util.BundleFactory;

import butterknife.Unbinder;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * In-app QR code scanner (the drawer's scan item). Each decoded code goes to the handler given to
 * newInstance; scanning then pauses until resumeCameraPreview.
 */
public class QRCodeScannerFragment extends BaseFragment {

    /**
     * Bound from the layout in onCreateView and released in onDestroyView.
     */
    ZXingScannerView mScannerView;

    private ZXingScannerView.ResultHandler mResultHandler;
    private Unbinder mUnbinder;

    public static QRCodeScannerFragment newInstance(ZXingScannerView.ResultHandler resultHandler) {
        QRCodeScannerFragment fragment = new QRCodeScannerFragment();
        fragment.mResultHandler = resultHandler;
        fragment.setArguments(BundleFactory.create(R.string.qr_code, null));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qr_code_scanner, container, false);
        mUnbinder = new QRCodeScannerFragment_ViewBinding(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before startCamera on every resume so results from this camera session go to the
        // stored handler.
        mScannerView.setResultHandler(mResultHandler);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        mScannerView.stopCamera();
        super.onPause();
    }

    /** Scans again after a result was handled. */
    public void resumeCameraPreview() {
        // Passes the same handler again, so the next decoded code reaches it just as the first one
        // did.
        mScannerView.resumeCameraPreview(mResultHandler);
    }

    @Override
    public void onDestroyView() {
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
