/*
 * Keeps a CutoutDrawable's clip rectangle matching a watched view's bounds as layouts change. On
 * each layout change the view's new edges are shifted by the contentView's left and top offsets.
 * The drawable's clipRect is then updated and invalidated only when one of the four edges moved.
 */
package cutout.layout;

import android.graphics.RectF;
import android.view.View;

import de.belnoza.belnoza.library.common_ui.common.view.cutoutborderedlayout.CutoutBorderedLayout;
import ui.drawable.CutoutDrawable;

public final class CutoutLayoutChangeListener implements View.OnLayoutChangeListener {
    public final CutoutBorderedLayout layout;
    public final CutoutDrawable drawable;

    public CutoutLayoutChangeListener(CutoutBorderedLayout cutoutBorderedLayout, CutoutDrawable cutoutBackgroundDrawable) {
        this.layout = cutoutBorderedLayout;
        this.drawable = cutoutBackgroundDrawable;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        CutoutBorderedLayout layout = this.layout;
        CutoutDrawable drawable = this.drawable;
        // Bounds of the changed view relative to the layout's content
        int cutoutLeft = left - layout.contentView.getLeft();
        int cutoutTop = top - layout.contentView.getTop();
        int cutoutRight = right - layout.contentView.getLeft();
        int cutoutBottom = bottom - layout.contentView.getTop();
        // The int edges become floats for comparison with the RectF. For example, left 40 and top
        // 100 with the contentView at 16, 64 give a cutout starting at 24, 36.
        float newLeft = cutoutLeft;
        float newTop = cutoutTop;
        float newRight = cutoutRight;
        float newBottom = cutoutBottom;
        RectF cutoutRect = drawable.clipRect;
        // Skipping unchanged bounds avoids invalidating the drawable on every layout pass. The
        // old* arguments go unused because the comparison is against the drawable's stored rect.
        if (newLeft != cutoutRect.left || newTop != cutoutRect.top || newRight != cutoutRect.right || newBottom != cutoutRect.bottom) {
            cutoutRect.set(newLeft, newTop, newRight, newBottom);
            drawable.invalidateSelf();
        }
    }
}
