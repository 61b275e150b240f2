/*
 * Draws a line dividerSize pixels tall above each child of the RecyclerView, inset from the left
 * by insetPX, and reserves that space above every item except the one for which parent.f returns
 * 0. The colour comes from the recycler_divider_view_color resource.
 */
package de.belnoza.ui.parts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.belnoza.belnoza.R;

public class RecyclerViewDividerItemDecorator extends RecyclerView.h {

    /**
     * Left inset in pixels; stays 0 with the one-argument constructor.
     */
    float insetPX;

    Paint dividerPaint;

    int dividerSize = 1;

    public RecyclerViewDividerItemDecorator(Context context) {
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(R.color.recycler_divider_view_color));
    }


    public RecyclerViewDividerItemDecorator(Context context, int insetDP) {
        // Converts dp to pixels, so 16 dp on a screen of density 2 gives 32 px.
        this.insetPX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, insetDP, context.getResources().getDisplayMetrics());
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(R.color.recycler_divider_view_color));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.t state) {
        super.onDrawOver(c, parent, state);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            // The rectangle spans from the child's top minus dividerSize up to its top, so it
            // fills the gap reserved by getItemOffsets.
            float left = view.getLeft() + insetPX;
            float right = view.getRight();
            float top = view.getTop() - dividerSize;
            float bottom = view.getTop();
            //Dimens in pixels
            //draw a line at the top of each View
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.t state) {
        super.getItemOffsets(outRect, view, parent, state);
        //no line before the first view
        if (parent.f(view) == 0) {
            return;
        }
        outRect.top = dividerSize;
    }
}
