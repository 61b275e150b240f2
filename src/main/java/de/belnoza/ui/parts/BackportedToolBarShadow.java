/*
 * A view that paints backported_actionbar_shadow as its background and shows it only below API
 * level Lollipop; from Lollipop on it is GONE and takes no space in the layout. Every constructor
 * calls init, so the choice is made once, at creation.
 */
package de.belnoza.ui.parts;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import de.belnoza.belnoza.R;

public class BackportedToolBarShadow extends View {

    public BackportedToolBarShadow(final Context context) {
        super(context);
        init();
    }

    private void init() {
        setBackgroundResource(R.drawable.backported_actionbar_shadow);
        // The platform version is checked at runtime, so the same layout shows the shadow on some
        // devices and hides it on others.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }
    }

    public BackportedToolBarShadow(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BackportedToolBarShadow(final Context context, final AttributeSet attrs,
                                   final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument super constructor exists only from Lollipop on, so this constructor may
     * only be called on such devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BackportedToolBarShadow(final Context context, final AttributeSet attrs,
                                   final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

}
