/*
 * Toggles one child, the content view, between a collapsed height and its full measured height
 * with an animation each time onClick runs. The constructor reads collapsed height, duration and
 * child id from attributes; onFinishInflate collapses the child, and onMeasure records its full
 * height and disables toggling when the gain would be within the threshold. The start and end of
 * each animation go to the OnExpandListener.
 */
package de.belnoza.ui.parts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import de.belnoza.belnoza.R;

/**
 * expandable layout
 */
public class ExpandableView extends LinearLayout implements View.OnClickListener {

    public interface OnExpandListener {
        public void onExpandStart();

        public void onExpandEnd();

        public void onCollapseStart();

        public void onCollapseEnd();

    }

    /**
     * Pixels by which the full height must exceed the collapsed height before toggling is allowed.
     */
    private static final int THESHOLD = 5;

    private boolean fullContentVisible = false;
    private boolean disabled = false;

    private int heightSmall = 0;
    private int heightLarge = 0;

    private int animationTime = 0;

    private View contentView;
    private final int contentViewId;
    private OnExpandListener onExpandListener = new DefaultOnExpandListener();

    public ExpandableView(Context context) {
        this(context, null);
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandablePanel, 0, 0);

        heightSmall = (int) a.getDimension(1, 0f);
        // At least 1 pixel, even when the attribute is missing or 0.
        heightSmall = Math.max(1, heightSmall);

        animationTime = a.getInteger(0, 500);

        contentViewId = a.getResourceId(2, 0);
        a.recycle();
    }

    public boolean isFullContentVisible() {
        return fullContentVisible;
    }

    public boolean isHandleNeeded() {
        // Same test as in onMeasure: with heightSmall 100, a full height of 105 gives 100 > 100,
        // false, while 106 gives 101 > 100, true.
        return heightLarge - THESHOLD > heightSmall;
    }

    @Override
    public void onClick(View v) {
        if (disabled) {
            return;
        }
        ExpandAnimation expandAni;

        if (fullContentVisible) {
            expandAni = new ExpandAnimation(heightLarge, heightSmall);
        } else {
            expandAni = new ExpandAnimation(heightSmall, heightLarge);
        }

        expandAni.setDuration(animationTime);

        expandAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // fullContentVisible was already flipped at the end of onClick before this
                // callback runs, so it holds the target state: false here means a collapse is
                // under way.
                if (!fullContentVisible) {
                    onExpandListener.onCollapseStart();
                } else {
                    onExpandListener.onExpandStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!fullContentVisible) {
                    onExpandListener.onCollapseEnd();
                } else {
                    onExpandListener.onExpandEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        contentView.startAnimation(expandAni);

        // The flip happens right away, not when the animation ends, so a second click
        // mid-animation starts from the other stored height rather than the current one.
        fullContentVisible = !fullContentVisible;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(contentViewId);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.height = heightSmall;
        contentView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height spec 0 is MeasureSpec.UNSPECIFIED, so the child reports its natural height, not
        // its collapsed one.
        contentView.measure(widthMeasureSpec, 0);
        heightLarge = contentView.getMeasuredHeight();

        if (heightLarge - THESHOLD <= heightSmall) {
            // Nothing resets this flag, so once the content has measured too small, clicks stay
            // ignored for this instance.
            disabled = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAnimationDuration(int duration) {
        animationTime = duration;
    }

    public void setCollapsedHeight(int collapsedHeight) {
        // Not clamped to 1 like the attribute value, and not applied to the content view's layout
        // until the next animation.
        heightSmall = collapsedHeight;
    }

    public void setOnExpandListener(OnExpandListener listener) {
        onExpandListener = listener;
    }

    private class ExpandAnimation extends Animation {
        private final int initialHeight;
        private final int finalHeight;

        public ExpandAnimation(int initialHeight, int finalHeight) {
            this.initialHeight = initialHeight;
            this.finalHeight = finalHeight;
        }

        @Override
        protected void applyTransformation(float timePercentage, Transformation trans) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            // Linear step between the two heights: going from 100 to 400, a time fraction of 0.5
            // sets 250.
            lp.height = (int) (initialHeight + (finalHeight - initialHeight) * timePercentage);
            contentView.setLayoutParams(lp);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }


    /**
     * No-op listener so callbacks can run before setOnExpandListener is called.
     */
    private class DefaultOnExpandListener implements OnExpandListener {
        @Override
        public void onExpandStart() {

        }

        @Override
        public void onExpandEnd() {

        }

        @Override
        public void onCollapseStart() {

        }

        @Override
        public void onCollapseEnd() {

        }
    }
}
