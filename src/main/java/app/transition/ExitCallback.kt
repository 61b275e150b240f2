/*
 * Serves as the exit-side shared element callback that TransitionSetupHelper registers. It only
 * logs a warning, tagged with the activity name, for each shared element the framework rejects
 * while leaving.
 */
package app.transition

import android.app.SharedElementCallback
import android.view.View
import logging.Logger

class ExitCallback(
    private val helper: TransitionSetupHelper
) : SharedElementCallback() {
    override fun onRejectSharedElements(rejectedSharedElements: MutableList<View>?) {
        super.onRejectSharedElements(rejectedSharedElements)
        if (rejectedSharedElements == null) return
        for (view in rejectedSharedElements) {
            // Unlike the enter callback, the views here are non-null, so their fields are read
            // directly.
            Logger.warn("TransitionSetupHelper: exit (${helper.activity.javaClass.simpleName}): shared element was rejected: ${view.id} - ${view.transitionName}")
        }
    }
}
