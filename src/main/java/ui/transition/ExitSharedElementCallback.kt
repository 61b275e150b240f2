package ui.transition

import android.app.SharedElementCallback
import android.view.View
import logging.Logger

/**
 * Shared element callback for the exit transition that logs rejected shared elements.
 */
class ExitSharedElementCallback(val helper: TransitionSetupHelper) : SharedElementCallback() {

    /**
     * Called when shared elements are rejected; each rejected element is logged.
     */
    override fun onRejectSharedElements(rejectedElements: MutableList<View>?) {
        super.onRejectSharedElements(rejectedElements)
        // A null list means nothing was rejected; the super call has already run.
        if (rejectedElements == null) return
        for (view in rejectedElements) {
            // Unlike the enter callback, elements here are non-null, so id and transitionName are
            // read directly.
            Logger.warn("TransitionSetupHelper: exit (${helper.activity.javaClass.simpleName}): shared element was rejected: ${view.id} - ${view.transitionName}")
        }
    }

}
