/*
 * A FrameLayout that draws exactly as its parent does, because onDraw only delegates upward.
 */
package de.belnoza.ui.parts;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

public class CardLayout extends FrameLayout {
    public CardLayout(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
