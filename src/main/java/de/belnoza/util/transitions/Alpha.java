/*
 * A custom transition that fades a view: it records the view's alpha when the transition captures
 * its start and end states, then builds an animator that moves the end-scene view's alpha from the
 * start value to the end value.
 */
package de.belnoza.util.transitions;

import android.animation.Animator;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class Alpha extends Transition {
	/**
	 * Key for the captured alpha in each TransitionValues map. The package prefix keeps it apart
	 * from keys that other transitions store in the same map.
	 */
	private static String PROPNAME_ALPHA = "de.belnoza.util.transitions:alpha:alpha";
	public static int IN = 1;
	public static int OUT = 2;
	private int mode = IN;

	public Alpha()
	{
		super();
	}

	public Alpha(Context c, AttributeSet a)
	{
		super(c, a);
	}

	/**
	 * Start and end capture share this method, so both sides store the alpha under the same key as
	 * a boxed Float.
	 */
	private void captureValues(TransitionValues transitionValues)
	{
		View view = transitionValues.view;
		if (view != null)
		{
			transitionValues.values.put(PROPNAME_ALPHA, view.getAlpha());
		}
	}

	@Override
	public void captureStartValues(TransitionValues transitionValues)
	{
		captureValues(transitionValues);
	}

	@Override
	public void captureEndValues(TransitionValues transitionValues)
	{
		captureValues(transitionValues);
	}

	@Override
	public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues,
								   TransitionValues endValues) {

		Animator anim = null;

		if (startValues != null && endValues != null && endValues.view != null) {
			// Returns null, which means no animation, unless both captures exist, the end side has
			// a view, and both stored values are Floats.
			if (startValues.values.get(PROPNAME_ALPHA) != null
					&& startValues.values.get(PROPNAME_ALPHA) instanceof Float
					&& endValues.values.get(PROPNAME_ALPHA) != null
					&& endValues.values.get(PROPNAME_ALPHA) instanceof Float) {

				Float alphaStart = (Float) startValues.values.get(PROPNAME_ALPHA);
				Float alphaEnd = (Float) endValues.values.get(PROPNAME_ALPHA);

				anim = ObjectAnimator
						.ofObject(endValues.view,
								"alpha", new FloatEvaluator(), alphaStart, alphaEnd);
			}
		}

		return anim;
	}
}
