/*
 * Collects views with their transition names and turns them into an ActivityOptions bundle for
 * launching an activity. Shared elements win: if any were added, a scene transition is built.
 * Otherwise, if a robin view was set, a scale-up from that view is used. With neither, the result
 * is null. Null views are dropped with a warning, so system bar views that are absent do not break
 * the launch.
 */
package app.transition

import android.app.Activity
import android.app.ActivityOptions
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.fragment.app.FragmentActivity
import logging.Logger

class SharedElementBuilder(
    private val activity: Activity
) {
    /**
     * This list keeps the androidx Pair type. buildBundle converts each entry to
     * android.util.Pair, which makeSceneTransitionAnimation takes.
     */
    private val sharedElements = ArrayList<androidx.core.util.Pair<View, String?>>()
    private var robinView: View? = null

    object Factory {
        fun from(activity: FragmentActivity): SharedElementBuilder {
            return SharedElementBuilder(activity)
        }
    }

    fun addSharedElement(view: View, name: String?) = addElement(view, name)

    /**
     * Only the view is checked for null. The name can be null, and duplicate views or names are
     * kept as given.
     */
    fun addElement(view: View?, name: String?) {
        if (view == null) {
            Logger.warn("TransitionBuilder: view was null for$name-> skipping element")
        } else {
            sharedElements.add(androidx.core.util.Pair(view, name))
        }
    }

    fun addSystemBarElements() {
        // findViewById returns null when the window has no such background view, and addElement
        // then skips it.
        addElement(activity.findViewById(android.R.id.statusBarBackground), "android:status:background")
        addElement(activity.findViewById(android.R.id.navigationBarBackground), "android:navigation:background")
    }

    fun buildBundle(): Bundle? {
        var pairs: Array<Pair<View, String?>>? = null
        // Example: one added element plus a robin view gives a scene transition, and the robin
        // view is ignored.
        if (sharedElements.size > 0) {
            // Each core Pair is turned into a platform Pair for makeSceneTransitionAnimation.
            pairs = sharedElements.toTypedArray().map { pair ->
                Pair.create(pair.first, pair.second)
            }.toTypedArray()
            return ActivityOptions.makeSceneTransitionAnimation(
                activity,
                *pairs
            ).toBundle()
        } else if (robinView != null) {
            // The scale-up starts at the view's own top-left corner with the view's current size.
            // A view that has not been laid out has zero size.
            return ActivityOptions.makeScaleUpAnimation(
                robinView!!,
                0, 0,
                robinView!!.width,
                robinView!!.height
            ).toBundle()
        }
        // Null lets the caller start the activity without options.
        return null
    }

    /**
     * Used only when no shared elements were added.
     */
    fun setRobinView(view: View) {
        this.robinView = view
    }
}
