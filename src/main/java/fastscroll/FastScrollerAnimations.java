package fastscroll;

import com.futuremind.recyclerviewfastscroll.FastScroller;

/**
 * Contains animations used by the
 * {@link FastScroller}
 */
public abstract class FastScrollerAnimations {

    public FastScroller scroller;
    public ViewAnimationRunner animation;

    /**
     * Lazily creates the animation runner for the thumb view.
     */
    public final ViewAnimationRunner getAnimation(){
        // The runner is created once and reused. Ratios 1 and 1 put the pivot at the thumb's
        // bottom-right corner, for example (40, 120) for a 40x120 view.
        if (animation == null) {
            ScrollerAnimator animator = new ScrollerAnimator(((FastScrollerViews) this).thumb, 1, 1);
            animation = new ViewAnimationRunner(animator);
        }
        return animation;
    }

    /**
     * Returns no fallback animation.
     */
    public final ViewAnimationRunner getFallbackAnimation(){
        return null;
    }
}
