/*
 * A FrameLayout panel that slides content in and out and uses isOpen to track whether content is
 * showing. show inflates a layout and hands it to showDrawer. If the panel is already open,
 * hideDrawer slides it down first; when that animation ends, it removes the old views and shows
 * the new one. close hides the panel without a replacement.
 */
package de.belnoza.ui.parts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import de.belnoza.R;

public class Drawer extends FrameLayout {
    /**
     * Set to true when a slide-up starts and back to false only when a slide-down animation ends,
     * so it is still true while the panel slides down.
     */
    boolean isOpen = false;

    public Drawer(Context context) {
        super(context);
    }

    public Drawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Drawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void close() {
        hideDrawer(null);
    }

    public View show(int layout) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is passed, so the layout root's layout_ attributes are not applied, and
        // addView gives the root default FrameLayout params.
        View view = inflater.inflate(layout, null);

        showDrawer(view);

        return view;
    }

    final void showDrawer(View v) {

        if (isOpen) {
            hideDrawer(v);
        } else {
            addView(v);

            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
            // The animation runs on the whole drawer, not just on the newly added child.
            startAnimation(animation);

            isOpen = true;
        }
    }

    private void hideDrawer(final View displayAfterHide) {
        if (isOpen) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isOpen = false;
                    // Views are removed only after the slide-down has finished, so the old content
                    // stays visible while it moves out.
                    removeAllViews();

                    if (displayAfterHide != null) {
                        showDrawer(displayAfterHide);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            startAnimation(animation);
        } else {
            // When nothing is open, the replacement is shown at once without a hide animation.
            // close on a closed drawer does nothing.
            if (displayAfterHide != null) {
                showDrawer(displayAfterHide);
            }
        }
    }

}
