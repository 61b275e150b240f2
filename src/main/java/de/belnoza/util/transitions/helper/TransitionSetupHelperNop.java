package de.belnoza.util.transitions.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.transition.Transition;
import android.view.View;

/**
 * Implementation for pre API lvl 21 devices
 */
public class TransitionSetupHelperNop extends TransitionSetupHelper {

    /**
     * the wrapped activity of this TransitionSetupHelperNop
     */
    private Activity activity;

    /**
     * create the wrapper for apis under level 21
     *
     * @param activity the activity for which to check the settings
     */
    public TransitionSetupHelperNop(Activity activity) {
        // The activity is kept only for handleRobinReturnTransitionOnFinish. Every other method
        // returns this without touching the activity or its window, so chained setup calls stay
        // valid below API 21.
        this.activity = activity;
    }

    /**
     * get the suitable animation from ReverseRobinHelper
     * performing an overridePendingTransition if the activity was started with source bounds
     *
     * @return for easier builder like use
     */
    @Override
    public TransitionSetupHelper handleRobinReturnTransitionOnFinish() {
        // This is the same reverse robin return as on API 21+, because source bounds and
        // overridePendingTransition exist on these API levels too. Only the debug log is left out.
        Rect sourceBounds = activity.getIntent().getSourceBounds();
        if (sourceBounds == null) {
            return this;
        }

        // Like on API 21+, this only takes effect when called directly after finish().
        int bestTransitionId = ReverseRobinHelper.pickReverseAnimation(activity, sourceBounds);

        // perform the ugly hack
        activity.overridePendingTransition(0, bestTransitionId);
        return this;
    }

    /**
     * do nothing for not supported apis
     *
     * @return calling object for builder like behavior
     */
    @Override
    public TransitionSetupHelper checkWindowFlagsAreSet() {
        // The window transition features do not exist below API 21, so there is nothing to check
        // or log.
        return this;
    }

    /**
     * empty stub for sdk
     *
     * @return empty stub for sdk
     */
    @Override
    public TransitionSetupHelper setSharedElementExitTransition(Transition shared_element_exit_transition) {
        return this;
    }

    /**
     * empty stub for sdk
     *
     * @return empty stub for sdk
     */
    @Override
    public TransitionSetupHelper setSharedElementEnterTransition(Transition shared_element_enter_transition) {
        return this;
    }

    /**
     * empty stub for sdk
     *
     * @return empty stub for sdk
     */
    @Override
    public TransitionSetupHelper setSharedElementReenterTransition(Transition shared_element_reenter_transition) {
        return this;
    }

    /**
     * empty stub for sdk
     *
     * @return empty stub for sdk
     */
    @Override
    public TransitionSetupHelper setSharedElementReturnTransition(Transition shared_element_return_transition) {
        return this;
    }

    @Override
    public TransitionSetupHelper setReturnTransition(int exitTransition) {
        return this;
    }

    @Override
    public TransitionSetupHelper setReturnTransition(Transition exitTransition) {
        return this;
    }

    @Override
    public TransitionSetupHelper setEnterTransition(int id) {
        return this;
    }

    @Override
    public TransitionSetupHelper setEnterTransition(Transition enterTransition) {
        return this;
    }

    /**
     * empty stub for sdk
     *
     * @return empty stub for sdk
     */
    @Override
    public TransitionSetupHelper setSharedElementExitTransition(int shared_element_exit_transition) {
        return this;
    }

    /**
     * empty stub for sdk
     *
     * @return empty stub for sdk
     */
    @Override
    public TransitionSetupHelper setSharedElementEnterTransition(int shared_element_exit_transition) {
        return this;
    }

    /**
     * empty stub for sdk
     *
     * @return empty stub for sdk
     */
    @Override
    public TransitionSetupHelper setSharedElementReenterTransition(int shared_element_reenter_transition) {
        return this;
    }

    /**
     * empty stub for sdk
     *
     * @return empty stub for sdk
     */
    @Override
    public TransitionSetupHelper setSharedElementReturnTransition(int shared_element_return_transition) {
        return this;
    }

    /**
     * empty stub for sdk
     *
     * @return empty stub for sdk
     */
    @Override
    public TransitionSetupHelper setSharedElementEnterAlpha(int shared_element_id, float start_alpha, float end_alpha) {
        return this;
    }

    /**
     * empty stub for sdk
     *
     * @return empty stub for sdk
     */
    @Override
    public TransitionSetupHelper setSharedElementEnterBgRecolor(int shared_element_id, int start_color, int end_color) {
        return this;
    }

    @Override
    public TransitionSetupHelper fixSharedElementTransitionForStatusAndNavigationBar() {
        return this;
    }

    /**
     * does nothing, transition names are not supported on these apis
     * @param v view to set the transition name on
     * @param name the transition name
     * @return currently used TransitionSetupHelper object
     */
    @Override
    public TransitionSetupHelper setTransitionName(View v, String name) {
        // View.setTransitionName needs API 21, so the name is dropped. On these devices
        // TransitionBuilder falls back to the robin view or returns null anyway.
        return this;
    }
}
