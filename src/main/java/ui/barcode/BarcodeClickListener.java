/*
 * Turns a click on any view it is attached to into one call of the ToggleBarcodeFullscreen
 * function given at construction; the clicked view is ignored.
 */
package ui.barcode;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import de.belnoza.belnoza.feature.passes.ui.detail.ToggleBarcodeFullscreen;

public final class BarcodeClickListener implements View.OnClickListener {
    public final Function0<Unit> onBarcodeClicked;

    public BarcodeClickListener(ToggleBarcodeFullscreen toggle) {
        this.onBarcodeClicked = toggle;
    }

    @Override
    public final void onClick(View view) {
        Function0<Unit> function = onBarcodeClicked;
        // A null stored function throws here, before invoke() runs.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$onBarcodeClicked");
        function.invoke();
    }
}
