package fastscroll;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;

import de.belnoza.belnoza.R;

/**
 * Contains the show and hide animations of a view used by the FastScroller.
 */
public final class ScrollerAnimator {

    public final View view;
    public final AnimatorSet hideAnimator, showAnimator;
    public final float pivotXRatio, pivotYRatio;

    /**
     * @param pivotXRatio specifies which X axis point ratio should the view pivot on
     * @param pivotYRatio specifies which Y axis point ratio should the view pivot on
     * @param view the animated view
     */
    public ScrollerAnimator(View view, float pivotXRatio, float pivotYRatio){
        this.view = view;
        this.pivotXRatio = pivotXRatio;
        this.pivotYRatio = pivotYRatio;
        // The casts require both animator resources to have a set as their root; otherwise a
        // ClassCastException is thrown.
        hideAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), R.animator.fastscroll__default_hide);
        // The hide waits 1000 ms before it starts, which leaves time for show() to cancel it.
        hideAnimator.setStartDelay(1000);
        hideAnimator.setTarget(view);
        showAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), R.animator.fastscroll__default_show);
        showAnimator.setTarget(view);

        hideAnimator.addListener(new HideAnimatorListener(view));
        // Before the first layout the measured size is 0, so the pivot is 0,0; show() updates it
        // again.
        updatePivot();
    }

    public final void updatePivot(){
        View view = this.view;
        // For example, a width of 40 with a ratio of 1 gives pivotX 40, the right edge.
        view.setPivotX((float) view.getMeasuredWidth() * pivotXRatio);
        view.setPivotY((float) view.getMeasuredHeight() * pivotYRatio);
    }
}
