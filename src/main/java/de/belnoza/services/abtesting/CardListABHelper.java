/*
 * Chooses and plays a hint around the card list's floating action button, depending on an A/B
 * condition. determineFabHintMode turns the condition into one of two modes. showWobbleFab makes a
 * view visible and starts an endlessly repeating pulse on it. hideWobbleFab stops that pulse and
 * takes the view out of layout. startHintTextAnimation reveals a text view with a circular reveal.
 */
package de.belnoza.services.abtesting;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

public class CardListABHelper {

    /**
     * Each mode carries a string value, available through getValue.
     */
    public enum FabHintModeEnum {
        FAB_HINT_MODE_NONE("fab_hint_mode_none"),
        FAB_HINT_MODE_WITH_WOBBLE_FAB("fab_hint_mode_with_wobble_fab");

        private final String value;

        FabHintModeEnum(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static void startHintTextAnimation(final TextView hintTextView) {
        // The circle is centred on the view's bottom-right corner (width, height) and grows from
        // radius 0 to the view's width. The view must already be laid out, otherwise width and
        // height are 0.
        final Animator circularRevealAnimator = ViewAnimationUtils.createCircularReveal(hintTextView,
                hintTextView.getWidth(), hintTextView.getHeight(), 0, hintTextView.getWidth());

        circularRevealAnimator.setStartDelay(200);
        circularRevealAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The text becomes visible only when the reveal actually starts, after the 200 ms
                // delay.
                hintTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        circularRevealAnimator.start();
    }

    public static void showWobbleFab (Context ctx, final View wobbleView) {
        // Scales from 1x to 3x on both axes, pivoting on the view's centre (0.5 of its own size).
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 3.0f, 1.0f, 3.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        // Scale and fade share the same 500 ms duration, 1500 ms start offset and infinite repeat,
        // so the view grows while fading from 0.4 to 0 opacity.
        scaleAnimation.setStartOffset(1500);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.4f, 0.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setInterpolator(ctx, android.R.interpolator.accelerate_decelerate);
        alphaAnimation.setStartOffset(1500);

        // A brief fade from invisible to opaque, running 100 ms and starting after 300 ms.
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(100);
        fadeInAnimation.setStartOffset(300);

        // false means the set does not share one interpolator, so each child keeps its own, such
        // as accelerate_decelerate on the fade pulse.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(fadeInAnimation);
        animationSet.setInterpolator(ctx, android.R.interpolator.accelerate_quad);

        // The view may have been left GONE by hideWobbleFab, so it is shown again before the set
        // starts.
        wobbleView.setVisibility(View.VISIBLE);
        wobbleView.startAnimation(animationSet);
    }

    public static void hideWobbleFab (View wobbleFab){
        // clearAnimation ends the infinitely repeating set. GONE also frees the view's layout
        // space.
        wobbleFab.clearAnimation();
        wobbleFab.setVisibility(View.GONE);
    }

    public static FabHintModeEnum determineFabHintMode(boolean abCondition) {
        // true maps to no hint, false to the wobbling FAB.
        return abCondition ? FabHintModeEnum.FAB_HINT_MODE_NONE : FabHintModeEnum.FAB_HINT_MODE_WITH_WOBBLE_FAB;
    }
}
