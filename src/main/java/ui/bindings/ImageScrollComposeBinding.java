/*
 * Holds the views of a scrolling image screen: a fixed-ratio image view, title and subtitle text,
 * a ComposeView and a NestedScrollView. It has no bind method, so callers build it from views they
 * already found; the constructor just stores them, scroll view last.
 */
package ui.bindings;

import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textview.MaterialTextView;

import de.belnoza.belnoza.library.common_ui.common.view.image.FixedHeightToWidthRatioImageView;

import P2.a_2;

public final class ImageScrollComposeBinding implements a_2 {
    public final ComposeView composeView;
    public final FixedHeightToWidthRatioImageView imageView;
    public final NestedScrollView scrollView;
    public final MaterialTextView subtitleView;
    public final MaterialTextView titleView;

    public ImageScrollComposeBinding(FixedHeightToWidthRatioImageView imageView, MaterialTextView titleView, MaterialTextView subtitleView, ComposeView composeView, NestedScrollView scrollView) {
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.composeView = composeView;
        this.scrollView = scrollView;
    }
}
