/*
 * Holds the views of a barcode card: title, subtitle and label text views, a BarcodeView, a
 * ComposeView and left and right LinearLayout containers. The constructor only stores what it is
 * given, with no lookup or null check. Its parameters come in a different order from the fields,
 * title first and right container last, so callers must follow the parameter order.
 */
package ui.bindings;

import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.textview.MaterialTextView;

import de.belnoza.belnoza.library.core.common.barcode.view.BarcodeView;

import P2.a_2;

public final class BarcodeCardBinding implements a_2 {
    public final BarcodeView barcodeView;
    public final ComposeView composeView;
    public final LinearLayout leftContainer;
    public final MaterialTextView labelView;
    public final MaterialTextView subtitleView;
    public final MaterialTextView titleView;
    public final LinearLayout rightContainer;

    public BarcodeCardBinding(MaterialTextView titleView, BarcodeView barcodeView, MaterialTextView subtitleView, ComposeView composeView, MaterialTextView labelView, LinearLayout leftContainer, LinearLayout rightContainer) {
        this.titleView = titleView;
        this.barcodeView = barcodeView;
        this.subtitleView = subtitleView;
        this.composeView = composeView;
        this.labelView = labelView;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
    }
}
