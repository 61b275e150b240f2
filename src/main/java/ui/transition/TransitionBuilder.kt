package ui.transition

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import logging.Logger

class TransitionBuilder(private val activity: Activity) {

    private val elements = mutableListOf<Pair<View, String?>>()
    private var targetView: View? = null

    /**
     * Adds the given view as a shared element
     */
    fun addSharedElement(view: View, name: String?) = addSharedElementSkippingNull(view, name)

    fun addSharedElementSkippingNull(view: View?, name: String?) {
        // A missing view is dropped with a warning instead of failing, since findViewById returns
        // null when the system bar background is absent.
        if (view == null) {
            Logger.warn("TransitionBuilder: view was null for$name-> skipping element")
            return
        }
        elements += Pair(view, name)
    }

    fun addSystemBarElements() {
        // These strings are the platform's transition names for the system bar backgrounds.
        addSharedElementSkippingNull(activity.findViewById(android.R.id.statusBarBackground), "android:status:background")
        addSharedElementSkippingNull(activity.findViewById(android.R.id.navigationBarBackground), "android:navigation:background")
    }

    fun buildBundle(): Bundle? {
        // Shared elements take precedence, so a target view is ignored once any element was added.
        // With neither, null is returned and the caller starts with no options.
        if (elements.size > 0) {
            return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *elements.toTypedArray()).toBundle()
        } else if (targetView != null) {
            val view = targetView!!
            // Scales up from the view's own top-left corner (0, 0) over its full measured size.
            return ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.width, view.height).toBundle()
        } else {
            return null
        }
    }

    /**
     * Sets the target view. Do not call this method when trying to transition an existing view with
     * "shared elements".
     *
     * This method will render a regular robin transition with minimal parameters
     */
    fun setTargetView(robinView: View) {
        this.targetView = robinView
    }

    object Factory {
        fun create(activity: FragmentActivity) = TransitionBuilder(activity)
    }
}
