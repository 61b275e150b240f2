/*
 * Draws one drawable as a card over every visible child, stretched past the child's edges by the
 * four padding values, and reserves a fixed gap below each item.
 */
package de.belnoza.ui.parts.recycler_view.decorator;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemCardDecorator extends RecyclerView.ItemDecoration {

    Drawable cardDrawable;

    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;

    public ItemCardDecorator(final Drawable cardDrawable,
                             final int paddingLeft,
                             final int paddingTop,
                             final int paddingRight,
                             final int paddingBottom) {
        this.cardDrawable = cardDrawable;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public void onDrawOver(final Canvas canvas,
                           final RecyclerView parent,
                           final RecyclerView.State state) {
        // onDrawOver runs after the children are drawn, so the card is painted on top of them
        // rather than behind.
        super.onDrawOver(canvas, parent, state);

        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            // The card grows outward: a child spanning left 10 to right 110 with paddingLeft 4 and
            // paddingRight 6 gets horizontal bounds 6 to 116.
            final int left = child.getLeft() - paddingLeft;
            final int top = child.getTop() - paddingTop;
            final int right = child.getRight() + paddingRight;
            final int bottom = child.getBottom() + paddingBottom;
            // The single drawable is reused for every child by resetting its bounds before each
            // draw.
            cardDrawable.setBounds(left, top, right, bottom);
            cardDrawable.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(final Rect outRect,
                               final View view,
                               final RecyclerView parent,
                               final RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The bottom offset is a fixed 27 pixels, independent of the padding fields; the other
        // sides keep what the superclass set.
        outRect.bottom = 27;
    }
}
