/*
 * Uses its owner two ways: show casts it to ScrollerAnimator, get to ContextProvider, so each call
 * needs an owner of that type.
 */
package fastscroll;

import android.view.View;

import assetpack.ContextComponent;
import assetpack.ContextProvider;

import core.CoroutineStackTraceProvider;

public final class ViewAnimationRunner implements CoroutineStackTraceProvider {

    public final Object owner;

    public ViewAnimationRunner(Object owner) {
        this.owner = owner;
    }

    /**
     * Cancels a pending hide and, if the view is invisible, shows it again.
     */
    public final void show(){
        ScrollerAnimator scrollerAnimator = (ScrollerAnimator) owner;
        // Cancelling first stops a delayed hide from running; its listener then leaves the view
        // visible.
        scrollerAnimator.hideAnimator.cancel();
        View view = scrollerAnimator.view;
        if (view.getVisibility() == View.INVISIBLE){
            view.setVisibility(View.VISIBLE);
            // Recomputes the pivot from the current measured size before animating.
            scrollerAnimator.updatePivot();
            scrollerAnimator.showAnimator.start();
        }
    }

    @Override
    public final Object get() {
        ContextProvider provider = (ContextProvider) owner;
        return new ContextComponent(provider.getContext());
    }
}
