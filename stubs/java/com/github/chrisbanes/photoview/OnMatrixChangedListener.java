/*
 * Stand-in for com.github.chrisbanes.photoview.OnMatrixChangedListener of the PhotoView library
 * (com.github.chrisbanes:PhotoView), which the package registry does not serve.
 */
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    /** rect is the drawable's displayed bounds after the change. */
    void onMatrixChanged(RectF rect);
}
