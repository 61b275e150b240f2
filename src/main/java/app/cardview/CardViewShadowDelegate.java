/*
 * Sets up and maintains a CardView's rounded background, shadow and padding. Each method casts the
 * b_2 delegate to CardView$a and reads its field a, the d_2 drawable. That drawable holds the
 * radius in a, the max elevation in e, the compat-padding and corner-overlap flags in f and g, and
 * the color list in h. Method k creates the drawable, installs it as the view background and then
 * calls g. Method g syncs the drawable with the view's flags and then calls a, which recomputes
 * the padding. The other methods read field a, which k assigns, so k has to run before them.
 */
package app.cardview;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.cardview.widget.CardView;
import androidx.cardview.widget.CardView$a;

import app.cardview.b_2;
import app.cardview.c_2;
import app.cardview.d_2;

public final class CardViewShadowDelegate implements c_2 {
    /**
     * Two casts happen here: the delegate to CardView$a and its field a to d_2. Either cast throws
     * ClassCastException if the object is of another type.
     */
    public static d_2 getCardDrawable(b_2 delegate) {
        return (d_2) ((CardView$a) delegate).a;
    }

    @Override
    public final void a(b_2 delegate) {
        // Without compat padding the shadow size plays no part, and all four paddings are reset to
        // zero.
        if (!((CardView$a) delegate).this$0.getUseCompatPadding()) {
            ((CardView$a) delegate).a(0, 0, 0, 0);
            return;
        }
        float maxElevation = b(delegate);
        float radius = d(delegate);
        CardView$a holder = (CardView$a) delegate;
        CardView view = holder.this$0;
        // Padding is rounded up to whole pixels. Take max elevation 4, radius 8 and overlap
        // prevention on: horizontal is 4 + 0.2929 × 8 ≈ 6.34, which becomes 7, and vertical is 6 +
        // 2.34 ≈ 8.34, which becomes 9.
        int horizontalPadding = (int) Math.ceil((double) ShadowDrawable.calculateHorizontalPadding(maxElevation, radius, view.getPreventCornerOverlap()));
        int verticalPadding = (int) Math.ceil((double) ShadowDrawable.calculateVerticalPadding(maxElevation, radius, view.getPreventCornerOverlap()));
        // The same horizontal value goes on both sides, and likewise the vertical value, so the
        // padding is symmetric.
        holder.a(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    @Override
    public final float b(b_2 delegate) {
        return getCardDrawable(delegate).e;
    }

    @Override
    public final ColorStateList c(b_2 delegate) {
        return getCardDrawable(delegate).h;
    }

    @Override
    public final float d(b_2 delegate) {
        return getCardDrawable(delegate).a;
    }

    @Override
    public final void e(b_2 delegate) {
        // Re-runs g with the stored max elevation, so only the view's current compat-padding and
        // corner-overlap flags can change the drawable. Padding is then recomputed.
        g(delegate, getCardDrawable(delegate).e);
    }

    @Override
    public final void f(b_2 delegate, float radius) {
        d_2 cardDrawable = getCardDrawable(delegate);
        // An unchanged radius skips the b(null) refresh and the redraw.
        if (radius != cardDrawable.a) {
            cardDrawable.a = radius;
            cardDrawable.b(null);
            cardDrawable.invalidateSelf();
        }
    }

    @Override
    public final void g(b_2 delegate, float maxElevation) {
        d_2 cardDrawable = getCardDrawable(delegate);
        CardView$a holder = (CardView$a) delegate;
        CardView view = holder.this$0;
        boolean useCompatPadding = view.getUseCompatPadding();
        CardView view2 = holder.this$0;
        boolean preventCornerOverlap = view2.getPreventCornerOverlap();
        // The drawable is refreshed and redrawn only if the max elevation or either view flag
        // differs from what it stored.
        if (maxElevation != cardDrawable.e || cardDrawable.f != useCompatPadding || cardDrawable.g != preventCornerOverlap) {
            cardDrawable.e = maxElevation;
            cardDrawable.f = useCompatPadding;
            cardDrawable.g = preventCornerOverlap;
            cardDrawable.b(null);
            cardDrawable.invalidateSelf();
        }
        // Padding is recomputed even when nothing changed, because a reads the view's flags
        // directly.
        a(delegate);
    }

    @Override
    public final void h(b_2 delegate, ColorStateList colorStateList) {
        d_2 cardDrawable = getCardDrawable(delegate);
        // A null color list is replaced by one holding color 0, so h is never left null.
        if (colorStateList == null) {
            cardDrawable.getClass();
            colorStateList = ColorStateList.valueOf(0);
        }
        cardDrawable.h = colorStateList;
        // The paint takes the color for the drawable's current state and falls back to the list's
        // default color.
        cardDrawable.b.setColor(colorStateList.getColorForState(cardDrawable.getState(), cardDrawable.h.getDefaultColor()));
        cardDrawable.invalidateSelf();
    }

    @Override
    public final float i(b_2 delegate) {
        // Elevation comes from the view itself, not from the drawable.
        return ((CardView$a) delegate).this$0.getElevation();
    }

    @Override
    public final float j(b_2 delegate) {
        // Returns twice the radius, so radius 8 gives 16; m computes the same value.
        return getCardDrawable(delegate).a * 2.0f;
    }

    @Override
    public final void k(CardView$a delegate, Context context, ColorStateList colorStateList, float radius, float elevation, float maxElevation) {
        d_2 cardDrawable = new d_2(radius, colorStateList);
        delegate.a = cardDrawable;
        CardView view = delegate.this$0;
        view.setBackgroundDrawable(cardDrawable);
        view.setClipToOutline(true);
        // Elevation goes on the view, while the max elevation is stored in the drawable through g,
        // which also sets the first padding.
        view.setElevation(elevation);
        g(delegate, maxElevation);
    }

    @Override
    public final void l(b_2 delegate, float elevation) {
        ((CardView$a) delegate).this$0.setElevation(elevation);
    }

    @Override
    public final float m(b_2 delegate) {
        return getCardDrawable(delegate).a * 2.0f;
    }

    @Override
    public final void n(b_2 delegate) {
        // Identical to e: both re-sync the drawable and padding from the stored max elevation.
        g(delegate, getCardDrawable(delegate).e);
    }
}
