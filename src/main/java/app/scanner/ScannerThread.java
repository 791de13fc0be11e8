/*
 * A named HandlerThread that also carries a public barcode scanner view field.
 */
package app.scanner;

import android.os.HandlerThread;

import me.dm7.barcodescanner.core.BarcodeScannerView;

public final class ScannerThread extends HandlerThread {
    public BarcodeScannerView scannerView;

    public ScannerThread(String name) {
        super(name);
    }
}
