/*
 * Groups a scrolling screen's views: a button, a NestedScrollView, a fixed-ratio image view, title
 * and subtitle text views and a nested BarcodeCardBinding. Every field is assigned straight from a
 * constructor argument, with no lookup or null check.
 */
package ui.bindings;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import de.belnoza.belnoza.library.common_ui.common.view.image.FixedHeightToWidthRatioImageView;

import P2.a_2;

public final class ButtonScrollBinding implements a_2 {
    public final MaterialButton button;
    public final FixedHeightToWidthRatioImageView imageView;
    public final BarcodeCardBinding innerBinding;
    public final NestedScrollView scrollView;
    public final MaterialTextView subtitleView;
    public final MaterialTextView titleView;

    public ButtonScrollBinding(MaterialButton button, NestedScrollView scrollView, FixedHeightToWidthRatioImageView imageView, MaterialTextView titleView, MaterialTextView subtitleView, BarcodeCardBinding innerBinding) {
        this.button = button;
        this.scrollView = scrollView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        // The card's own views are reached through innerBinding rather than copied into this
        // binding, so changes to the card layout touch BarcodeCardBinding only.
        this.innerBinding = innerBinding;
    }
}
