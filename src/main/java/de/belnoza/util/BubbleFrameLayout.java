/*
 * Overlays a bottom-end circle the size of a 56 dp floating button, which grows into a full-screen
 * bubble with a title and subtitle above it. init reads styled attributes and then builds hidden
 * outer, inner and highlight circles plus a text column. showBubble scales the circles outward
 * after a 3000 ms delay, fades the titles in, and can start an endless highlight pulse. A click
 * while the outer circle is visible calls hideBubble, which reverses the scales, hides everything
 * and notifies the listener. isAnimationDone orders the two: show runs only while it is false, and
 * hide runs only while it is true.
 */
package de.belnoza.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.belnoza.belnoza.R;

public class BubbleFrameLayout extends FrameLayout {
    private String title;
    private String subtitle;
    private float outerBubbleAlpha;
    private int innerCircleColor;
    private int outerCircleColor;
    private int highlightCircleColor;
    private int animationDuration;
    private boolean pulsingEnabled;

    /**
     * Scale factor that grows the outer bubble from FAB size to twice the screen width; set in
     * computeScaleFactor.
     */
    private float outerBubbleRatio;

    private ImageView innerBubble;
    private ImageView outerBubble;
    private ImageView highlightBubble;
    private LinearLayout titlesView;

    private MaterialBubbleListener materialBubbleListener;

    /**
     * Set true when the inner bubble's grow animation ends and false when its shrink starts;
     * showBubble runs only while it is false and hideBubble only while it is true.
     */
    private boolean isAnimationDone;
    public static int DEFAULT_UNSCALED_BUBBLE_SIZE_PX = 500;
    public static int FAB_SIZE = 56;
    /**
     * Stays null with the context-only constructor, so init then keeps the field defaults: zero
     * colors, alpha and duration, pulsing off, null texts.
     */
    TypedArray typedArray;

    public void setMaterialBubbleListener(MaterialBubbleListener materialBubbleListener) {
        this.materialBubbleListener = materialBubbleListener;
    }

    public BubbleFrameLayout(Context context) {
        super(context);
        init();
    }

    public BubbleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.BubbleFrameLayout, 0, 0);
        init();
    }

    public BubbleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.BubbleFrameLayout, 0, 0);
        init();
    }

    private void init() {
        // Indexes are positions in the BubbleFrameLayout styleable array; the colors, alpha and
        // texts must be read before addBubbles builds the views from them.
        if (typedArray != null) {
            innerCircleColor = typedArray.getColor(0, 0xff0000ff);
            outerCircleColor = typedArray.getColor(4, 0xffffffff);
            highlightCircleColor = typedArray.getColor(5, 0xffffffff);
            outerBubbleAlpha = typedArray.getFloat(8, .96f);
            animationDuration = typedArray.getInt(9, 300);
            pulsingEnabled = typedArray.getBoolean(10, true);
            title = typedArray.getString(1);
            subtitle = typedArray.getString(2);
            // After recycle the array must not be read again, although this field still refers to
            // it.
            typedArray.recycle();
        }

        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click hides only an open bubble; hideBubble still does nothing until the grow
                // animation has finished.
                if (outerBubble.getVisibility() == View.VISIBLE) {
                    hideBubble();
                }
            }
        });

        computeScaleFactor();
        addBubbles();
    }

    private void computeScaleFactor() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        // Example: a 1080 px wide screen at density 3 is 360 dp, so the ratio is 2 × 360 / 56 ≈
        // 12.9 and the 56 dp outer bubble grows to about 720 dp across.
        outerBubbleRatio = 2 * dpWidth / FAB_SIZE;
    }

    private void addBubbles() {
        innerBubble = generateBubble(innerCircleColor);
        outerBubble = generateBubble(outerCircleColor);
        highlightBubble = generateBubble(highlightCircleColor);

        float scale = getContext().getResources().getDisplayMetrics().density;
        // Each bubble is FAB_SIZE dp square, converted to pixels with the density, and sits 16 dp
        // from the bottom and end edges.
        LayoutParams layoutParams = new LayoutParams((int) (FAB_SIZE * scale), (int) (FAB_SIZE * scale));
        layoutParams.setMargins(0, 0, (int) (16 * scale), (int) (16 * scale));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;

        // All circles stay hidden until showBubble; the outer one's alpha is set once here, so the
        // animations only scale it.
        innerBubble.setVisibility(GONE);
        highlightBubble.setVisibility(GONE);
        outerBubble.setVisibility(GONE);
        outerBubble.setAlpha(outerBubbleAlpha);

        innerBubble.setLayoutParams(layoutParams);
        highlightBubble.setLayoutParams(layoutParams);
        outerBubble.setLayoutParams(layoutParams);

        // Child order sets drawing order: outer circle at the back, then inner, then highlight,
        // with the titles at index 3 above the circles.
        addView(outerBubble, 0);
        addView(innerBubble, 1);
        addView(highlightBubble, 2);

        // Twice the FAB height in pixels, e.g. 112 dp = 336 px at density 3, so the bottom of the
        // text column sits above the bubble.
        int bottomMargin = Math.round(getContext().getResources().getDisplayMetrics()
                .density * FAB_SIZE * 2);

        titlesView = new LinearLayout(getContext());
        titlesView.setOrientation(LinearLayout.VERTICAL);
        titlesView.setVisibility(INVISIBLE);
        titlesView.setGravity(Gravity.BOTTOM);

        LayoutParams layParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // FAB_SIZE / 2 + 16 is 44 under integer division, giving the text column a 44 dp end
        // margin.
        layParams.setMargins(0, 0, MetricsHelper.dpToPx(FAB_SIZE / 2 + 16), bottomMargin);
        titlesView.setLayoutParams(layParams);

        TextView titleTextView = new TextView(getContext());
        // setPadding takes pixels, so this start padding is 56 px, not 56 dp.
        titleTextView.setPadding(FAB_SIZE, 0, 0, 0);
        titleTextView.setText(title);
        titleTextView.setGravity(Gravity.END);
        // setTextSize(float) reads the value as sp.
        titleTextView.setTextSize(22);
        titleTextView.setTextColor(Color.WHITE);

        TextView displayName = new TextView(getContext());

        displayName.setText(subtitle);
        displayName.setPadding(FAB_SIZE, 0, 0, 0);
        displayName.setGravity(Gravity.END);
        displayName.setTextColor(Color.WHITE);
        displayName.setTextSize(15);

        titlesView.addView(titleTextView);
        titlesView.addView(displayName);

        addView(titlesView, 3);
    }

    private ImageView generateBubble(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // The 500 px intrinsic size only gives the oval its shape; the view's layout params decide
        // its drawn size.
        drawable.setSize(DEFAULT_UNSCALED_BUBBLE_SIZE_PX, DEFAULT_UNSCALED_BUBBLE_SIZE_PX);
        drawable.setColor(color);
        ImageView view = new ImageView(getContext());
        view.setImageDrawable(drawable);

        return view;
    }

    private Animation createBubbleInAnimation(boolean isInnerBubble) {
        Animation scaleAnimation;

        if (isInnerBubble) {
            // The pivot is the view's centre, so the circle grows around the bubble's midpoint;
            // the inner circle stops at 1.5 times FAB size.
            scaleAnimation = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF
                    , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            scaleAnimation = new ScaleAnimation(1, outerBubbleRatio, 1, outerBubbleRatio, Animation.RELATIVE_TO_SELF
                    , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }

        scaleAnimation.setDuration(animationDuration);
        // Fill-after keeps the end scale once the animation finishes, so the bubbles stay enlarged
        // until the out animation replaces it.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillEnabled(true);

        return scaleAnimation;
    }

    private Animation createBubbleOutAnimation(boolean isInnerBubble) {
        Animation scaleAnimation;

        if (isInnerBubble) {
            scaleAnimation = new ScaleAnimation(1.5f, 1, 1.5f, 1, Animation.RELATIVE_TO_SELF
                    , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            scaleAnimation = new ScaleAnimation(outerBubbleRatio, 1, outerBubbleRatio, 1, Animation.RELATIVE_TO_SELF
                    , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }

        scaleAnimation.setDuration(animationDuration);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillEnabled(true);

        return scaleAnimation;
    }

    private Animation createTitleInAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // Delaying by one duration lets the titles fade in only after the bubbles have grown;
        // showBubble adds 3000 ms more, so with the default 300 ms the fade runs from 3300 to 3600
        // ms.
        alphaAnimation.setStartOffset(animationDuration);
        alphaAnimation.setDuration(animationDuration);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillEnabled(true);

        return alphaAnimation;
    }

    private Animation createTitleOutAnimation() {
        // No start offset, so the titles fade out while the bubbles shrink.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(animationDuration);
        alphaAnimation.setFillEnabled(true);

        return alphaAnimation;
    }

    public void showBubble() {
        if (!isAnimationDone) {
            Animation innerAnimation = createBubbleInAnimation(true);
            Animation outerAnimation = createBubbleInAnimation(false);
            Animation titleAnimation = createTitleInAnimation();

            innerAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only the inner animation reports its end; it marks the show as complete so
                    // that hideBubble may run.
                    isAnimationDone = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Each grow animation waits 3000 ms before it starts.
            innerAnimation.setStartOffset(3000);
            outerAnimation.setStartOffset(3000);
            titleAnimation.setStartOffset(titleAnimation.getStartOffset()+3000);

            innerBubble.setAnimation(innerAnimation);
            outerBubble.setAnimation(outerAnimation);
            titlesView.setAnimation(titleAnimation);

            // setAnimation only attaches; making the views visible lets them be drawn so the
            // attached animations can run.
            innerBubble.setVisibility(VISIBLE);
            outerBubble.setVisibility(VISIBLE);
            titlesView.setVisibility(VISIBLE);

            if (pulsingEnabled) {
                highlightBubble.setVisibility(VISIBLE);
                pulse();
            }


            // An earlier hide may have set the whole layout GONE, so it is shown again here.
            setVisibility(VISIBLE);
        }
    }

    private void pulse() {
        AnimationSet animationSet;
        // One pulse lasts one animationDuration and repeats until hideBubble clears it.
        int offset = animationDuration;

        // Each pulse scales the highlight to three times its size while its alpha falls from 0.4
        // to 0.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 3, 1, 3, Animation.RELATIVE_TO_SELF
                , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(offset);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.4f, 0f);
        alphaAnimation.setDuration(offset);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setInterpolator(getContext(), android.R.interpolator.accelerate_decelerate);

        // Passing false lets each child keep its own interpolator instead of sharing the set's.
        animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        // Starts after three durations, 900 ms with the default 300 ms; it is started right away
        // rather than attached, and has no extra 3000 ms delay.
        animationSet.setStartOffset(offset * 3);
        animationSet.setInterpolator(getContext(), android.R.interpolator.accelerate_quad);

        highlightBubble.startAnimation(animationSet);
    }

    public void hideBubble() {
        if (isAnimationDone) {
            // If the inner circle is already hidden there is nothing to shrink, so the layout is
            // hidden at once.
            if (innerBubble.getVisibility() == GONE || innerBubble.getVisibility() == INVISIBLE) {
                setVisibility(GONE);
            }
            Animation animation = createBubbleOutAnimation(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Clearing the flag at the start means a second click during the shrink is
                    // ignored and showBubble may run again.
                    isAnimationDone = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The whole overlay is hidden only once the inner circle has finished
                    // shrinking.
                    setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            innerBubble.setAnimation(animation);
            // The out animations start from the scales the in animations ended on: 1.5 for the
            // inner circle and outerBubbleRatio for the outer one.
            outerBubble.setAnimation(createBubbleOutAnimation(false));
            titlesView.setAnimation(createTitleOutAnimation());

            innerBubble.setVisibility(GONE);
            outerBubble.setVisibility(GONE);
            titlesView.setVisibility(GONE);

            if (pulsingEnabled) {
                // The pulse repeats without end, so it has to be cancelled and cleared here.
                highlightBubble.animate().cancel();
                highlightBubble.clearAnimation();
                highlightBubble.setVisibility(GONE);
            }

            // The listener is told at once, before the shrink animations have played.
            if (materialBubbleListener != null) {
                materialBubbleListener.onBubbleDismissed();
            }
        }
    }
}
