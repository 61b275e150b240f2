/*
 * Static pass-through that sets the auto-cancel flag on the given ObjectAnimator.
 */
package app.animation;

import android.animation.ObjectAnimator;

public final class AnimatorCompat {
    public static void setAnimatorAutoCancel(ObjectAnimator animator, boolean autoCancel) {
        animator.setAutoCancel(autoCancel);
    }
}
