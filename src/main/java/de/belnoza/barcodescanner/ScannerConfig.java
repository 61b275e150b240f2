/*
 * Sets the static BarcodeScanner state a scan feed relies on. register must succeed first, and
 * then initScanner sets the codes, flags, direction, one shared scan rectangle per code value,
 * optional minimum lengths, level and result type.
 */
package de.belnoza.barcodescanner;

import android.content.Context;
import android.graphics.Rect;

import com.lormebex.BarcodeScanner;

import unnamed.DiagnosticLog;

class ScannerConfig {
    /**
     * Rect takes left, top, right, bottom, so this area is 30 wide and 100 tall in whatever units
     * the BarcodeScanner.a calls use.
     */
    private static final Rect RECT_PORTRAIT_2D = new Rect(25, 0, 55, 100);
    private static final int USE_RESULT_TYPE = 2;

    public static void register(Context context) throws ManateeSetupException {
        DiagnosticLog.b("Registering Scanner");
        int status = BarcodeScanner.MWBregisterSDK("MANATEE_LICENSE_KEY_PLACEHOLDER", context);
        // Zero means registration succeeded. Any other status is treated as failure and is carried
        // in the exception.
        if (status != 0) {
            throw new ManateeSetupException(status);
        }
    }

    static void initScanner(boolean needSize) {
        BarcodeScanner.MWBsetActiveCodes(2043);
        BarcodeScanner.MWBsetActiveSubcodes(256, 19);
        BarcodeScanner.MWBsetFlags(1024, 1);
        BarcodeScanner.MWBsetDirection(2);
        // same area rectangle for every code type
        BarcodeScanner.a(256, RECT_PORTRAIT_2D);
        BarcodeScanner.a(8, RECT_PORTRAIT_2D);
        BarcodeScanner.a(512, RECT_PORTRAIT_2D);
        BarcodeScanner.a(32, RECT_PORTRAIT_2D);
        BarcodeScanner.a(128, RECT_PORTRAIT_2D);
        BarcodeScanner.a(2, RECT_PORTRAIT_2D);
        BarcodeScanner.a(16, RECT_PORTRAIT_2D);
        BarcodeScanner.a(64, RECT_PORTRAIT_2D);
        BarcodeScanner.a(1, RECT_PORTRAIT_2D);
        BarcodeScanner.a(4, RECT_PORTRAIT_2D);
        BarcodeScanner.a(1024, RECT_PORTRAIT_2D);

        // When needSize is false, these three calls are skipped and BarcodeScanner keeps whatever
        // minimum lengths it already holds.
        if (needSize) {
            BarcodeScanner.MWBsetMinLength(8, 4);
            BarcodeScanner.MWBsetMinLength(256, 4);
            BarcodeScanner.MWBsetMinLength(4096, 4);
        }

        BarcodeScanner.MWBsetLevel(2);
        BarcodeScanner.MWBsetResultType(USE_RESULT_TYPE);
    }
}
