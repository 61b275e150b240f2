/*
 * Holds the loading splash views in final public fields, set once by the public constructor from
 * views the caller has already found; no lookup happens here.
 */
package databinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding for layout loading_splash: the views LoadingSplashView looks up after inflating it.
 */
public final class LoadingSplashBinding {
    public final MaterialTextView descriptionText;
    public final LottieAnimationView animationView;
    public final MaterialButton negativeAction;
    public final MaterialButton positiveAction;
    public final MaterialTextView titleText;

    /**
     * The two buttons share a type, as do the two texts, so swapped arguments still compile; keep
     * the parameter order.
     */
    public LoadingSplashBinding(MaterialTextView descriptionText, LottieAnimationView animationView,
            MaterialButton negativeAction, MaterialButton positiveAction, MaterialTextView titleText) {
        this.descriptionText = descriptionText;
        this.animationView = animationView;
        this.negativeAction = negativeAction;
        this.positiveAction = positiveAction;
        this.titleText = titleText;
    }
}
