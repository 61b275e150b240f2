/*
 * Passes the same window insets to every child and returns them unchanged, so no child can use
 * them up before its siblings see them.
 */
package de.belnoza.ui.parts;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import de.belnoza.services.logging.Lg;

public class WindowInsetsFrameLayout extends FrameLayout {


    public WindowInsetsFrameLayout(Context context) {
        super(context);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Logs the incoming insets, then has each child apply them itself. Whatever a child returns,
     * including a consumed copy, is logged and then dropped. Each later child still gets the
     * original insets. This differs from the default ViewGroup dispatch, which stops once a child
     * consumes them. WindowInsets and dispatchApplyWindowInsets need API 20, hence the
     * KITKAT_WATCH target.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        Lg.d("xxx: insets are: " + insets.isConsumed() + " " + insets);
        int child_count = getChildCount();

        Lg.d("xxx: child count: "+getChildCount());
        // every child gets the original insets
        for (int i = 0; i < child_count; i++) {
            WindowInsets returned = getChildAt(i).dispatchApplyWindowInsets(insets);
            Lg.d("xxx: after applied to child "+i+" " + returned.isConsumed() + "-" + returned);
        }
        return insets;
    }

}
