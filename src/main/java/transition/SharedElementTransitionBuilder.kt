package transition

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair

/**
 * Collects the views shared with the next screen and builds the options bundle for
 * startActivity. Without any shared element the screen scales up from originView; without that
 * too, build() returns null (default animation).
 */
class SharedElementTransitionBuilder(private val activity: Activity) {

    private val sharedElements = linkedMapOf<String, View>()

    var originView: View? = null

    /**
     * Shares only this view, under its own transition name (none: nothing is shared).
     */
    fun setSharedView(view: View) {
        sharedElements.clear()
        view.transitionName?.let { sharedElements[it] = view }
    }

    fun addSharedElement(view: View, transitionName: String) {
        view.transitionName = transitionName
        sharedElements[transitionName] = view
    }

    /**
     * Shares the view only when there is one and it is laid out.
     */
    fun addOptionalSharedElement(view: View?, transitionName: String) {
        if (view != null && view.isLaidOut) {
            addSharedElement(view, transitionName)
        }
    }

    /**
     * Shares the status and navigation bar backgrounds, so they do not flash during the transition.
     */
    fun addSystemBars() {
        addOptionalSharedElement(activity.findViewById(android.R.id.statusBarBackground), Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME)
        addOptionalSharedElement(activity.findViewById(android.R.id.navigationBarBackground), Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME)
    }

    fun build(): Bundle? {
        if (sharedElements.isNotEmpty()) {
            val pairs = sharedElements.map { (name, view) -> Pair(view, name) }.toTypedArray()
            return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *pairs).toBundle()
        }
        return originView?.let { ActivityOptionsCompat.makeScaleUpAnimation(it, 0, 0, it.width, it.height).toBundle() }
    }
}
