/*
 * Registered by TransitionSetupHelper as the activity's enter shared-element callback, it logs a
 * warning through Logger for each rejected shared element, naming the activity class, view id and
 * transition name. Every hook first calls the superclass implementation.
 */
package ui.transition

import android.app.SharedElementCallback
import android.view.View
import logging.Logger

/**
 * Basic shared element callback that only logs stuff
 */
class EnterSharedElementCallback(val helper: TransitionSetupHelper) : SharedElementCallback() {

    override fun onRejectSharedElements(rejectedElements: MutableList<View?>?) {
        super.onRejectSharedElements(rejectedElements)
        // A null list means nothing is logged; entries in the list may still be null, so the id
        // and transition name are read with safe calls and print as null.
        if (rejectedElements == null) return
        for (view in rejectedElements) {
            Logger.warn("TransitionSetupHelper: enter (${helper.activity.javaClass.simpleName}): shared element was rejected: ${view?.id} - ${view?.transitionName}")
        }
    }

    override fun onSharedElementStart(sharedElementNames: MutableList<String>?, sharedElements: MutableList<View>?, sharedElementSnapshots: MutableList<View>) {
        super.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots)
        // If either list is null, the hook stops right after the superclass call.
        if (sharedElementNames == null || sharedElements == null) return
        for (element in sharedElements) {
            helper.elementStates[element.id]
        }
    }

    override fun onSharedElementEnd(sharedElementNames: MutableList<String>?, sharedElements: MutableList<View>?, sharedElementSnapshots: MutableList<View>) {
        super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots)
        if (sharedElementNames == null || sharedElements == null) return
        for (element in sharedElements) {
            helper.elementStates[element.id]
        }
    }

}
