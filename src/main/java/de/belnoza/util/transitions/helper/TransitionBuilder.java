package de.belnoza.util.transitions.helper;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiagnosticLog;
import unnamed.SharedElementPair;

/**
 * util class to ease creation of fixups for transitions
 * and provide fallbacks for the branches
 */
public class TransitionBuilder {

    /**
     * Kept in insertion order. Only non-null views with non-null names ever get in.
     */
    private List<SharedElementPair<View, String>> transitioningViews;
    private Activity startingActivity;
    private View robinView;

    /**
     * Instances are created through from(Activity).
     */
    private TransitionBuilder(Activity startingActivity) {
        this.transitioningViews = new ArrayList<>();
        this.robinView = null;
        this.startingActivity = startingActivity;
    }

    /**
     * static factory method for the TransitionBuilder to better express the intent
     *
     * @param activity activity with which the transition is started to build the options bundle
     * @return a new TransitionBuilder
     */
    public static TransitionBuilder from(Activity activity) {
        return new TransitionBuilder(activity);
    }

    /**
     * find a view with the given id and associate the transition name with it
     * @param id of the view to use
     * @param transitionName which to be set on the view
     * @return the currently use Builder
     */
    public TransitionBuilder add(int id, String transitionName) {
        // findViewById returns null when the id is not in the current layout. addPair then logs
        // and skips it.
        View view = startingActivity.findViewById(id);
        // A Toolbar gets the constant alpha animation before it is queued as a shared element.
        if (view instanceof Toolbar) {
            performDirtyContentScrimHack((Toolbar) view);
        }
        addPair(view, transitionName);
        return this;
    }

    /**
     * sets a constant alpha animation on the toolbar so that its content scrim
     * keeps its look during the transition
     *
     * @param toolbar you want to disable animations for the content scrim
     */
    protected void performDirtyContentScrimHack(Toolbar toolbar) {
        // Alpha from 1 to 1 keeps the toolbar fully opaque for 400 ms instead of letting it fade.
        Animation a = new AlphaAnimation(1.0f, 1.0f);
        a.setDuration(400);
        toolbar.setAnimation(a);
    }

    /**
     * Null checks for the ability to just add the views to be shared without paying attention
     * to if they are part of the layout at this point in time or if they have a transition name set.
     * @param transitioningView to add to the list of shared elements
     * @param name of the view to put on the list
     */
    private void addPair(View transitioningView, String name) {
        // The name is checked first, so the message for a null view below can always include it.
        if (name == null) {
            DiagnosticLog.error("Transition Builder: something was null -> skipping element");
            return;
        }
        if (transitioningView == null) {
            DiagnosticLog.error("Transition Builder: view was null for" + name + "-> skipping element");
            return;
        }
        this.transitioningViews.add(SharedElementPair.create(transitioningView,name));
    }

    /**
     * associate the transition name with the given view
     * @param v the view to share
     * @param transitionName which to be set on the view
     * @return the currently use Builder
     */
    public TransitionBuilder add(View v, String transitionName) {
        this.addPair(v,transitionName);
        return this;
    }

    /**
     * add status and navigation bar to the transition views
     * Notice: they seem to have native transition names so you cannot set them yourself
     * @return the currently use Builder
     */
    public TransitionBuilder addStatusAndNavigationBar() {
        // These backgrounds may be absent from the layout; addPair then logs and skips them.
        this.addPair(startingActivity.findViewById(android.R.id.statusBarBackground), "android:status:background");
        this.addPair(startingActivity.findViewById(android.R.id.navigationBarBackground), "android:navigation:background");
        return this;
    }

    /**
     * try building the bundle for the given transition
     * falls back to the robin view if api level <21 or there are no transitioning views
     * @return a bundle for that transition, or null if neither is available
     */
    public Bundle buildBundle() {

        // On API 21+ shared elements take precedence, and the robin view is used only when no pair
        // was added.
        boolean hasTransitions = this.transitioningViews.size() > 0;
        boolean robinFallback = this.robinView != null;
        boolean hasApi21 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        // Without API 21 or without any shared element, the robin view is used. If that is not set
        // either, the result is null and callers have to handle it.
        if(!hasApi21 || !hasTransitions) {
            if(robinFallback) {
                // The robin view's full extent (0, 0, width, height) is passed. Before layout,
                // both sizes are 0.
                return ActivityOptionsCompat.makeScaleUpAnimation(
                        this.robinView,
                        0, 0,
                        this.robinView.getWidth(),
                        this.robinView.getHeight()
                ).toBundle();
            } else {
                // -> (api<21 || no transitions) && no robin fallback
                return null;
            }
        } else {
            // Generic arrays can't be created, so a raw array is filled and cast.
            @SuppressWarnings("unchecked")
            SharedElementPair<View, String>[] viewPairArray =
                    this.transitioningViews.toArray(new SharedElementPair[this.transitioningViews.size()]);

            // api>=21 && has transitions -> return the matching bundle
            return ActivityOptionsCompat.makeSceneTransitionAnimation(this.startingActivity, viewPairArray).toBundle();
        }
    }

    /**
     * let the Builder know which view to use in a reverse robin fall back case
     *
     * @param view for the reverse robin fallback
     * @return the currently use Builder
     */
    public TransitionBuilder doRobinFallbackFrom(View view) {
        // The last call wins, and passing null removes the fallback.
        this.robinView = view;
        return this;
    }
}
