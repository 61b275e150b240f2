/*
 * Makes the view invisible when a hide animation ends, unless that run was cancelled.
 */
package fastscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Sets the view to invisible when
 * the hide animation is completed.
 */
public final class HideAnimatorListener extends AnimatorListenerAdapter {

    public boolean cancelled;
    public final View view;

    public HideAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // Android calls onAnimationEnd after a cancel, which checks this flag.
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if(!cancelled) {
            view.setVisibility(View.INVISIBLE);
        }
        // Reset so the next uncancelled run hides the view again.
        cancelled = false;
    }
}
