/*
 * Starts the activity's postponed enter transition just before the decor view's first draw.
 */
package ui.transition

import android.view.View
import android.view.ViewTreeObserver
import logging.Logger

class PostponedEnterListener(val helper: TransitionSetupHelper, val decorView: View) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // start the postponed transition
        Logger.debug("TransitionSetupHelper: (${helper.activity.javaClass.simpleName}): starting postponed enter transition")
        // The listener removes itself first, so later frames don't restart the transition.
        decorView.viewTreeObserver.removeOnPreDrawListener(this)
        helper.activity.startPostponedEnterTransition()
        // Returning true lets this frame draw.
        return true
    }
}
