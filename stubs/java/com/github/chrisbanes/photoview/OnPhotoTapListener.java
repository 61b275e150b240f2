/*
 * Stand-in for com.github.chrisbanes.photoview.OnPhotoTapListener of the PhotoView library
 * (com.github.chrisbanes:PhotoView), which the package registry does not serve.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y are the tap position relative to the shown drawable, from 0 to 1. */
    void onPhotoTap(ImageView view, float x, float y);
}
