/*
 * Stores an ImageView, a title MaterialTextView and a ComposeView in that constructor order,
 * exactly as the caller passes them, with no lookup or null check.
 */
package ui.bindings;

import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.textview.MaterialTextView;

import P2.a_2;

public final class ImageTextComposeBinding implements a_2 {
    public final ComposeView composeView;
    public final ImageView imageView;
    public final MaterialTextView titleView;

    public ImageTextComposeBinding(ImageView imageView, MaterialTextView titleView, ComposeView composeView) {
        this.imageView = imageView;
        this.titleView = titleView;
        this.composeView = composeView;
    }
}
