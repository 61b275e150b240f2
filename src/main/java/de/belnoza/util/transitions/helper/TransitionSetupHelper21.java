package de.belnoza.util.transitions.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DiagnosticLog;

/**
 * Must only be instantiated on Lollipop and later, as forActivity does. Each instance installs
 * enter and exit shared element callbacks on its activity when constructed. Creating a second
 * instance for the same activity replaces those callbacks, so the first instance's modifiers stop
 * applying.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TransitionSetupHelper21 extends TransitionSetupHelper {

    /**
     * the wrapped activity of this TransitionSetupHelper21
     */
    Activity activity;

    /**
     * to save what is to set on what element when the element start and end event is triggered
     */
    private Map<Integer, TransitionSetupHelper21.TransitionStartEndModifier> startEndModifiers;

    /**
     * create the wrapper for a activity
     *
     * @param activity the activity for which to check the settings
     */
    public TransitionSetupHelper21(Activity activity) {
        // The map has to exist before setupListener, because the callbacks read it whenever a
        // transition starts or ends. Modifiers added after construction still apply if they are in
        // place before that.
        this.startEndModifiers = new HashMap<>();
        this.activity = activity;
        setupListener();
    }

    /**
     * check if the window has the features FEATURE_CONTENT_TRANSITIONS and FEATURE_ACTIVITY_TRANSITIONS set
     * and log an error otherwise
     *
     * @return the currently use TransitionSetupHelper
     */
    public TransitionSetupHelper checkWindowFlagsAreSet() {
        // This only logs. Both features have to be requested on the window before the content view
        // is set.
        if (!activity.getWindow().hasFeature(Window.FEATURE_CONTENT_TRANSITIONS)) {
            DiagnosticLog.error("TransitionSetupHelper: (" + activity.getClass().getSimpleName() + "): FEATURE_CONTENT_TRANSITIONS not set in " + activity);
        }
        if (!activity.getWindow().hasFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)) {
            DiagnosticLog.error("TransitionSetupHelper: (" + activity.getClass().getSimpleName() + "): FEATURE_ACTIVITY_TRANSITIONS not set in " + activity);
        }
        return this;
    }

    @Override
    public TransitionSetupHelper fixSharedElementTransitionForStatusAndNavigationBar() {
        // Delaying the enter transition until the first pre-draw lets the decor view lay out its
        // status and navigation bar backgrounds, so they can be matched as shared elements.
        // Postponing only has effect before the enter transition starts, so call this early, for
        // example in onCreate.
        final View decor = activity.getWindow().getDecorView();

        if(decor == null) {
            return this;
        }
        DiagnosticLog.debug("TransitionSetupHelper: (" + activity.getClass().getSimpleName() + "): postponing enter transition");
        activity.postponeEnterTransition();
        decor.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        DiagnosticLog.debug("TransitionSetupHelper: (" + activity.getClass().getSimpleName() + "): starting postponed enter transition");
                        // The listener removes itself, so the postponed transition is started only
                        // once. Returning true lets this frame draw.
                        decor.getViewTreeObserver().removeOnPreDrawListener(this);
                        activity.startPostponedEnterTransition();
                        return true;
                    }
                });

        return this;
    }

    /**
     * get the suitable animation from ReverseRobinHelper
     * performing an overridePendingTransition if the activity was started with source bounds
     *
     * @return for easier builder like use
     */
    @Override
    public TransitionSetupHelper handleRobinReturnTransitionOnFinish() {
        // Without source bounds on the intent there is no launch rectangle to animate back to.
        Rect sourceBounds = activity.getIntent().getSourceBounds();
        DiagnosticLog.debug("TransitionSetupHelper: (" + activity.getClass().getSimpleName() + "): robin return bounds are: " + sourceBounds);

        if (sourceBounds == null) {
            // no robin transition
            return this;
        }

        // overridePendingTransition only takes effect when called directly after finish(), so this
        // belongs right after it. Enter animation 0 means none for the activity coming back, and
        // bestTransitionId animates this one out.
        int bestTransitionId = ReverseRobinHelper.pickReverseAnimation(activity, sourceBounds);

        // perform the ugly hack
        activity.overridePendingTransition(0, bestTransitionId);
        return this;
    }

    /**
     * set a return transition
     * this sets the transition of all non shared elements on return
     * @param id of the transition resource
     * @return the current object for builder like use
     */
    public TransitionSetupHelper setReturnTransition(int id) {
        return setReturnTransition(inflateTransition(id));
    }

    /**
     * set a return transition
     * this sets the transition of all non shared elements on return
     * @param exitTransition to use on the return animation
     * @return the current object for builder like use
     */
    public TransitionSetupHelper setReturnTransition(Transition exitTransition) {
        activity.getWindow().setReturnTransition(exitTransition);
        return this;
    }

    /**
     * set a enter transition
     * this sets the transition of all non shared elements on enter
     * @param id of the transition resource
     * @return the current instance, for easier assigned to enterTransition
     */
    public TransitionSetupHelper setEnterTransition(int id) {
        return setEnterTransition(inflateTransition(id));
    }

    /**
     * set a enter transition
     * this sets the transition of all non shared elements on enter
     * @param enterTransition the transition to use
     * @return the current instance, for easier assigned to enterTransition
     */
    public TransitionSetupHelper setEnterTransition(Transition enterTransition) {
        activity.getWindow().setEnterTransition(enterTransition);
        return this;
    }

    /**
     * Set a shared element exit transition for the shared elements for launching the second activity
     * this is the transition which dictates how the shared elements leave the first screen when the transition starts
     *
     * @param shared_element_exit_transition to be set on the window before triggering the enter transition
     * @return the currently use TransitionSetupHelper
     */
    public TransitionSetupHelper setSharedElementExitTransition(Transition shared_element_exit_transition) {
        activity.getWindow().setSharedElementExitTransition(shared_element_exit_transition);
        return this;
    }

    /**
     * Set a shared element enter transition for the shared elements for launching the second activity
     * this is the transition which dictates how the shared elements enter the second screen
     *
     * @param shared_element_enter_transition to be set on the window before triggering the enter transition
     * @return the currently use TransitionSetupHelper
     */
    public TransitionSetupHelper setSharedElementEnterTransition(Transition shared_element_enter_transition) {
        activity.getWindow().setSharedElementEnterTransition(shared_element_enter_transition);
        return this;
    }

    /**
     * set the alpha of the shared element at the start and the end of the transition
     *
     * @param shared_element_id id of the element for which to set the alpha at the beginning and the end
     *                          of the transition
     * @param start_alpha start alpha value of the shared element
     * @param end_alpha end alpha value of the shared element
     * @return the currently use TransitionSetupHelper
     */
    public TransitionSetupHelper setSharedElementEnterAlpha(int shared_element_id, float start_alpha, float end_alpha) {
        // There is one modifier per view id, so a later alpha or background call for the same id
        // replaces this one. The float is boxed as Float, which the start and end callbacks cast
        // back.
        this.startEndModifiers.put(shared_element_id, new TransitionSetupHelper21.TransitionStartEndModifier(TransitionSetupHelper21.TransitionStartEndModifier.TYPE_ALPHA, start_alpha, end_alpha));

        return this;
    }

    /**
     * one has to attach a Listener to the current activity to modify values of the shared elements on start
     * or the end event of a transition
     */
    private void setupListener() {
        // The enter callback sets start values when the shared elements are captured and end
        // values when they arrive. Views are matched by getId(), so a view without an id only
        // matches a modifier registered under View.NO_ID.
        this.activity.setEnterSharedElementCallback(new SharedElementCallback() {

            @Override
            public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                super.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots);
                if (sharedElementNames == null || sharedElements == null) {
                    return;
                }
                for (int i = 0; i < sharedElements.size(); i++) {
                    View v = sharedElements.get(i);
                    // Views without a modifier keep whatever the transition gives them.
                    TransitionSetupHelper21.TransitionStartEndModifier mod = startEndModifiers.get(v.getId());

                    if (mod != null) {
                        switch (mod.type) {
                            case TransitionSetupHelper21.TransitionStartEndModifier.TYPE_ALPHA:
                                // startVal is a Float for TYPE_ALPHA and an Integer color for
                                // TYPE_BG_COLOR. These casts depend on the setter having stored
                                // the matching type.
                                v.setAlpha(((Float) mod.startVal));
                                break;
                            case TransitionSetupHelper21.TransitionStartEndModifier.TYPE_BG_COLOR:
                                // This replaces the whole background drawable with a plain color,
                                // dropping any shape or state drawable the view had.
                                v.setBackground(new ColorDrawable((int) mod.startVal));
                                break;
                        }
                    }
                }
            }

            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
                if (sharedElementNames == null || sharedElements == null) {
                    return;
                }
                    for (int i = 0; i < sharedElements.size(); i++) {
                        View v = sharedElements.get(i);
                        TransitionSetupHelper21.TransitionStartEndModifier mod = startEndModifiers.get(v.getId());
                        if (mod != null) {
                            switch (mod.type) {
                                case TransitionSetupHelper21.TransitionStartEndModifier.TYPE_ALPHA:
                                    // End values are applied when the elements arrive, so they are
                                    // what the view keeps showing afterwards.
                                    v.setAlpha(((Float) mod.endVal));
                                    break;
                                case TransitionSetupHelper21.TransitionStartEndModifier.TYPE_BG_COLOR:
                                    v.setBackground(new ColorDrawable((int) mod.endVal));
                                    break;
                            }
                        }
                    }
            }

            @Override
            public void onRejectSharedElements(List<View> rejectedSharedElements) {
                super.onRejectSharedElements(rejectedSharedElements);
                if (rejectedSharedElements == null) {
                    return;
                }
                for(View v : rejectedSharedElements) {
                    if (v != null) {
                        // Rejected elements are only logged; the transition continues without
                        // them.
                        DiagnosticLog.error("TransitionSetupHelper: enter (" + activity.getClass().getSimpleName() + "): shared element was rejected: " + v.getId() + " - " + v.getTransitionName());
                    } else {
                        DiagnosticLog.error("TransitionSetupHelper: enter (" + activity.getClass().getSimpleName() + "): shared element was rejected: null");
                    }
                }
            }

        });

        // The exit side only reports rejections. Start and end modifiers affect entering elements
        // only.
        this.activity.setExitSharedElementCallback(new SharedElementCallback() {

            @Override
            public void onRejectSharedElements(List<View> rejectedSharedElements) {
                super.onRejectSharedElements(rejectedSharedElements);
                if (rejectedSharedElements == null) {
                    return;
                }
                for(View v : rejectedSharedElements) {
                    if (v == null) {
                        return;
                    }
                    DiagnosticLog.error("TransitionSetupHelper: exit (" + activity.getClass().getSimpleName() + "): shared element was rejected: " + v.getId() + " - " + v.getTransitionName());

                }
            }
        });
    }

    /**
     * set the color of the shared element at the start and the end of the transition
     *
     * @param shared_element_id id of the element for which to set the background color at the beginning and the end
     *                          of the transition
     * @param start_color start color value of the shared element
     * @param end_color end color value of the shared element
     * @return the currently use TransitionSetupHelper
     */
    public TransitionSetupHelper setSharedElementEnterBgRecolor(int shared_element_id, int start_color, int end_color) {
        // The color is boxed as Integer. An alpha modifier registered earlier for the same id is
        // replaced.
        this.startEndModifiers.put(shared_element_id, new TransitionSetupHelper21.TransitionStartEndModifier(TransitionSetupHelper21.TransitionStartEndModifier.TYPE_BG_COLOR, start_color, end_color));

        return this;
    }

    /**
     * Set a shared element exit transition for the shared elements for launching the second activity
     * this is the transition which dictates how the shared elements leave the first screen when the transition starts
     *
     * @param shared_element_exit_transition to be set on the window before triggering the enter transition
     * @return the currently use TransitionSetupHelper
     */
    public TransitionSetupHelper setSharedElementExitTransition(int shared_element_exit_transition) {
        return setSharedElementExitTransition(inflateTransition(shared_element_exit_transition));
    }

    /**
     * Set a shared element enter transition for the shared elements for launching the second activity
     * this is the transition which dictates how the shared elements enter the second screen
     *
     * @param shared_element_enter_transition to be set on the window before triggering the enter transition
     * @return the currently use TransitionSetupHelper
     */
    public TransitionSetupHelper setSharedElementEnterTransition(int shared_element_enter_transition) {
        return setSharedElementEnterTransition(inflateTransition(shared_element_enter_transition));
    }


    /**
     * Set a shared element re-enter transition for the shared elements for launching the second activity
     * this is the transition which dictates how the shared elements re-enter the first screen when the back
     * transition starts
     * @param shared_element_reenter_transition to be set on the window before triggering the enter transition
     * @return the currently use TransitionSetupHelper
     */
    public TransitionSetupHelper setSharedElementReenterTransition(Transition shared_element_reenter_transition) {
        activity.getWindow().setSharedElementReenterTransition(shared_element_reenter_transition);
        return this;
    }

    /**
     * Set a shared element return transition for the shared elements for launching the second activity
     * this is the transition which dictates how the shared elements return back to the first screen on finish
     * @param shared_element_return_transition to be set on the window before triggering the enter transition
     * @return the currently use TransitionSetupHelper
     */
    public TransitionSetupHelper setSharedElementReturnTransition(Transition shared_element_return_transition) {
        activity.getWindow().setSharedElementReturnTransition(shared_element_return_transition);
        return this;
    }

    /**
     * Set a shared element re-enter transition for the shared elements for launching the second activity
     * this is the transition which dictates how the shared elements re-enter the first screen when the back
     * transition starts
     * @param shared_element_reenter_transition to be set on the window before triggering the enter transition
     * @return the currently use TransitionSetupHelper
     */
    public TransitionSetupHelper setSharedElementReenterTransition(int shared_element_reenter_transition) {
        return setSharedElementReenterTransition(inflateTransition(shared_element_reenter_transition));
    }

    /**
     * Set a shared element return transition for the shared elements for launching the second activity
     * this is the transition which dictates how the shared elements return back to the first screen on finish
     * @param shared_element_return_transition to be set on the window before triggering the enter transition
     * @return the currently use TransitionSetupHelper
     */
    public TransitionSetupHelper setSharedElementReturnTransition(int shared_element_return_transition) {
        return setSharedElementReturnTransition(inflateTransition(shared_element_return_transition));
    }

    /**
     * set the transition name on the view
     *
     * @param v the view to set the transition name on
     * @param name the transition name
     * @return the currently use TransitionSetupHelper object
     */
    @Override
    public TransitionSetupHelper setTransitionName(View v, String name) {
        // View.setTransitionName needs API 21, which this class requires.
        v.setTransitionName(name);
        return this;
    }

    /**
     * inflate the transition represented by the id
     * @param id of the resource
     * @return inflated transition
     */
    private Transition inflateTransition(int id) {
        // An id that is not a valid transition resource makes inflation throw, and nothing here
        // catches it.
        TransitionInflater transitionInflater = TransitionInflater.from(this.activity);
        return transitionInflater.inflateTransition(id);
    }

    /**
     * container for settings of a start end modifier
     */
    private class TransitionStartEndModifier {

        /**
         * Any other type value falls through both switch cases in the callbacks and changes
         * nothing.
         */
        public static final int TYPE_BG_COLOR = 1;
        public static final int TYPE_ALPHA = 2;

        int type;
        Object startVal = null;
        Object endVal = null;

        /**
         * startVal and endVal must be Float for TYPE_ALPHA and Integer for TYPE_BG_COLOR to match
         * the casts in the callbacks.
         */
        public TransitionStartEndModifier(int type, Object startVal, Object endVal) {
            this.type = type;
            this.startVal = startVal;
            this.endVal = endVal;
        }
    }
}
