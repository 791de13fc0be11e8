/*
 * Wraps the QR code scanner layout, whose root is itself a ZXingScannerView, with no child
 * lookups. bind checks the root for null, casts it, and stores it in both the private root and
 * zxingScanner, so getRoot and zxingScanner return the same view.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public final class FragmentQrCodeScannerBinding {
  @NonNull
  private final ZXingScannerView rootView;

  @NonNull
  public final ZXingScannerView zxingScanner;

  private FragmentQrCodeScannerBinding(@NonNull ZXingScannerView rootView,
      @NonNull ZXingScannerView zxingScanner) {
    this.rootView = rootView;
    this.zxingScanner = zxingScanner;
  }

  @NonNull
  public ZXingScannerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qr_code_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeScannerBinding bind(@NonNull View rootView) {
    // With no children to look up there is no resource ID to report, so a null root gets its own
    // exception naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ZXingScannerView throws ClassCastException here.
    ZXingScannerView zxingScanner = (ZXingScannerView) rootView;

    return new FragmentQrCodeScannerBinding((ZXingScannerView) rootView, zxingScanner);
  }
}
