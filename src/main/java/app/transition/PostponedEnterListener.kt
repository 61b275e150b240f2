/*
 * Resumes an enter transition that TransitionSetupHelper postponed. It fires at the decor view's
 * first pre-draw, when the layout is ready.
 */
package app.transition

import android.view.View
import android.view.ViewTreeObserver
import logging.Logger

class PostponedEnterListener(
    private val helper: TransitionSetupHelper,
    private val decorView: View
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        Logger.debug("TransitionSetupHelper: (${helper.activity.javaClass.simpleName}): starting postponed enter transition")
        // Unregistering first makes this a one-shot listener, so later frames do not call
        // startPostponedEnterTransition again.
        decorView.viewTreeObserver.removeOnPreDrawListener(this)
        helper.activity.startPostponedEnterTransition()
        // Returning true lets the current frame draw.
        return true
    }
}
