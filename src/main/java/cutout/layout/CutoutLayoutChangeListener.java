package cutout.layout;

import android.graphics.RectF;
import android.view.View;

import de.belnoza.belnoza.library.common_ui.common.view.cutoutborderedlayout.CutoutBorderedLayout;

public final class CutoutLayoutChangeListener implements View.OnLayoutChangeListener {
    public final CutoutBorderedLayout layout;
    public final CutoutBackgroundDrawable drawable;

    public CutoutLayoutChangeListener(CutoutBorderedLayout cutoutBorderedLayout, CutoutBackgroundDrawable cutoutBackgroundDrawable) {
        this.layout = cutoutBorderedLayout;
        this.drawable = cutoutBackgroundDrawable;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        CutoutBorderedLayout layout = this.layout;
        CutoutBackgroundDrawable drawable = this.drawable;
        // Bounds of the changed view relative to the layout's content
        int cutoutLeft = left - layout.content.getLeft();
        int cutoutTop = top - layout.content.getTop();
        int cutoutRight = right - layout.content.getLeft();
        int cutoutBottom = bottom - layout.content.getTop();
        float newLeft = cutoutLeft;
        float newTop = cutoutTop;
        float newRight = cutoutRight;
        float newBottom = cutoutBottom;
        RectF cutoutRect = drawable.cutoutRect;
        // Redraws only when the rectangle actually moved, so layout passes that leave the bounds
        // unchanged cost no invalidation.
        if (newLeft != cutoutRect.left || newTop != cutoutRect.top || newRight != cutoutRect.right || newBottom != cutoutRect.bottom) {
            cutoutRect.set(newLeft, newTop, newRight, newBottom);
            drawable.invalidateSelf();
        }
    }
}
