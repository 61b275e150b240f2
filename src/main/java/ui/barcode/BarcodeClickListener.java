package ui.barcode;

import android.view.View;

import de.belnoza.belnoza.feature.passes.ui.detail.ToggleBarcodeFullscreen;
import de.belnoza.belnoza.feature.passes.ui.detail.views.PassView;

public final class BarcodeClickListener implements View.OnClickListener {
    public final rl.a_2 onBarcodeClicked;

    /**
     * Every click runs the stored toggle action; the clicked view itself is ignored.
     */
    public BarcodeClickListener(ToggleBarcodeFullscreen toggle) {
        this.onBarcodeClicked = toggle;
    }

    @Override
    public final void onClick(View view) {
        int defaultValue = PassView.DEFAULT_VALUE;
        rl.a_2 function = onBarcodeClicked;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$onBarcodeClicked");
        function.invoke();
    }
}
