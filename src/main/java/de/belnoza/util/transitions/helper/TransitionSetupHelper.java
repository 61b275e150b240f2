package de.belnoza.util.transitions.helper;

import android.app.Activity;
import android.os.Build;
import android.transition.Transition;
import android.view.View;

/**
 * A wrapper for all the (ugly) boiler plate you have to construct to handle transitions
 */
public abstract class TransitionSetupHelper {

    /**
     * set a return transition
     * this sets the transition of all non shared elements on return
     * @param id of the transition resource
     * @return the current object for builder like use
     */
    abstract public TransitionSetupHelper setReturnTransition(int id);

    /**
     * set a return transition
     * this sets the transition of all non shared elements on return
     * @param exitTransition to use on the return animation
     * @return the current object for builder like use
     */
    abstract public TransitionSetupHelper setReturnTransition(Transition exitTransition);

    /**
     * set a enter transition
     * this sets the transition of all non shared elements on enter
     * @param id of the transition resource
     * @return the current instance, for easier assigned to enterTransition
     */
    abstract public TransitionSetupHelper setEnterTransition(int id);

    /**
     * set a enter transition
     * this sets the transition of all non shared elements on enter
     * @param enterTransition the transition to use
     * @return the current instance, for easier assigned to enterTransition
     */
    abstract public TransitionSetupHelper setEnterTransition(Transition enterTransition);

    /**
     *  postpones the enter transition until the decor view is about to be drawn,
     *  so that status and navigation bar take part in the shared element transition
     */
    abstract public TransitionSetupHelper fixSharedElementTransitionForStatusAndNavigationBar();

    /**
     * in case this activity was start with the reverse robin animation
     * chose the correct animation id to go back to that broken position
     */
    abstract public TransitionSetupHelper handleRobinReturnTransitionOnFinish();

    /**
     * check if the window has the features FEATURE_CONTENT_TRANSITIONS and FEATURE_ACTIVITY_TRANSITIONS set
     * and log an error otherwise
     *
     * @return the currently use TransitionSetupHelper
     */
    abstract public TransitionSetupHelper checkWindowFlagsAreSet();

    /**
     * Set a shared element exit transition for the shared elements for launching the second activity
     * this is the transition which dictates how the shared elements leave the first screen when the transition starts
     *
     * @param shared_element_exit_transition to be set on the window before triggering the enter transition
     * @return the currently use TransitionSetupHelper
     */
    abstract public TransitionSetupHelper setSharedElementExitTransition(Transition
            shared_element_exit_transition);

    /**
     * Set a shared element enter transition for the shared elements for launching the second activity
     * this is the transition which dictates how the shared elements enter the second screen
     *
     * @param shared_element_enter_transition to be set on the window before triggering the enter transition
     * @return the currently use TransitionSetupHelper
     */
    abstract public TransitionSetupHelper setSharedElementEnterTransition(Transition
            shared_element_enter_transition);

    /**
     * Set a shared element exit transition for the shared elements for launching the second activity
     * this is the transition which dictates how the shared elements leave the first screen when the transition starts
     *
     * @param shared_element_exit_transition to be set on the window before triggering the enter transition
     * @return the currently use TransitionSetupHelper
     */
    abstract public TransitionSetupHelper setSharedElementExitTransition(int
            shared_element_exit_transition);

    /**
     * Set a shared element enter transition for the shared elements for launching the second activity
     * this is the transition which dictates how the shared elements enter the second screen
     *
     * @param shared_element_enter_transition to be set on the window before triggering the enter transition
     * @return the currently use TransitionSetupHelper
     */
    abstract public TransitionSetupHelper setSharedElementEnterTransition(int
            shared_element_enter_transition);

    /**
     * set the alpha of the shared element at the start and the end of the transition
     *
     * @param shared_element_id id of the element for which to set the alpha at the beginning and the end
     *                          of the transition
     * @param start_alpha start alpha value of the shared element
     * @param end_alpha end alpha value of the shared element
     * @return the currently use TransitionSetupHelper
     */
    abstract public TransitionSetupHelper setSharedElementEnterAlpha(int shared_element_id, float
            start_alpha, float end_alpha);

    /**
     * set the color of the shared element at the start and the end of the transition
     *
     * @param shared_element_id id of the element for which to set the background color at the beginning and the end
     *                          of the transition
     * @param start_color start color value of the shared element
     * @param end_color end color value of the shared element
     * @return the currently use TransitionSetupHelper
     */
    abstract public TransitionSetupHelper setSharedElementEnterBgRecolor(int shared_element_id, int
            start_color, int end_color);


    /**
     * Set a shared element re-enter transition for the shared elements for launching the second activity
     * this is the transition which dictates how the shared elements re-enter the first screen when the back
     * transition starts
     * @param shared_element_reenter_transition to be set on the window before triggering the enter transition
     * @return the currently use TransitionSetupHelper
     */
    abstract public TransitionSetupHelper setSharedElementReenterTransition(Transition
            shared_element_reenter_transition);

    /**
     * Set a shared element return transition for the shared elements for launching the second activity
     * this is the transition which dictates how the shared elements return back to the first screen on finish
     * @param shared_element_return_transition to be set on the window before triggering the enter transition
     * @return the currently use TransitionSetupHelper
     */
    abstract public TransitionSetupHelper setSharedElementReturnTransition(Transition
            shared_element_return_transition);

    /**
     * Set a shared element re-enter transition for the shared elements for launching the second activity
     * this is the transition which dictates how the shared elements re-enter the first screen when the back
     * transition starts
     * @param shared_element_reenter_transition to be set on the window before triggering the enter transition
     * @return the currently use TransitionSetupHelper
     */
    abstract public TransitionSetupHelper setSharedElementReenterTransition(int
            shared_element_reenter_transition);

    /**
     * Set a shared element return transition for the shared elements for launching the second activity
     * this is the transition which dictates how the shared elements return back to the first screen on finish
     * @param shared_element_return_transition to be set on the window before triggering the enter transition
     * @return the currently use TransitionSetupHelper
     */
    abstract public TransitionSetupHelper setSharedElementReturnTransition(int
            shared_element_return_transition);


    /**
     * set the transition name if apis support it
     *
     * @param v the view to set the transition name on
     * @param name the transition name
     * @return the currently use TransitionSetupHelper object
     */
    abstract public TransitionSetupHelper setTransitionName(View v, String name);


    /**
     * create a TransitionSetupHelper for an activity
     *
     * @param activity the activity whose transitions are set up
     * @return a helper matching the api level of the device
     */
    public static TransitionSetupHelper forActivity(Activity activity) {
        // The window transition, shared element callback and transition name calls used by
        // TransitionSetupHelper21 need API 21. Older devices get TransitionSetupHelperNop, whose
        // methods return this without effect, so callers can chain the same calls on any API
        // level. Both implementations apply the reverse robin return animation, because it only
        // needs intent source bounds and overridePendingTransition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new TransitionSetupHelper21(activity);
        } else {
            // The choice is made once per call. Keep the returned helper for the activity's
            // lifetime instead of creating new ones.
            return new TransitionSetupHelperNop(activity);
        }
    }
}
