/*
 * Makes the scanner activity's tooltip view visible when run, after null-checking the activity and
 * the tooltip first.
 */
package app.cards.listeners;

import android.view.View;

import app.core.kotlin.Intrinsics;
import de.belnoza.ui.cards.edit.ScannerActivity;

public final class TooltipShowRunnable implements Runnable {
    public final ScannerActivity activity;

    public TooltipShowRunnable(ScannerActivity scannerActivity) {
        this.activity = scannerActivity;
    }

    @Override
    public final void run() {
        int unset = ScannerActivity.UNSET;
        ScannerActivity scannerActivity = this.activity;
        Intrinsics.checkParameterNotNull(scannerActivity, "this$0");
        View tooltip = scannerActivity.getBinding().tooltip;
        Intrinsics.checkValueNotNull(tooltip, "tooltip");
        // 0 is View.VISIBLE, so any earlier GONE or INVISIBLE state is overridden.
        tooltip.setVisibility(0);
    }
}
