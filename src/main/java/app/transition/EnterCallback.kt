/*
 * Serves as the enter-side shared element callback that TransitionSetupHelper registers on its
 * activity. It logs a warning naming the activity for each shared element the framework rejects.
 * The start and end hooks call the base behaviour first, then look up each view's entry in the
 * helper's map by view id.
 */
package app.transition

import android.app.SharedElementCallback
import android.view.View
import logging.Logger

class EnterCallback(
    private val helper: TransitionSetupHelper
): SharedElementCallback() {
    override fun onRejectSharedElements(rejectedSharedElements: MutableList<View?>?) {
        super.onRejectSharedElements(rejectedSharedElements)
        // A null list means there is nothing to report.
        if (rejectedSharedElements == null) return
        for (view in rejectedSharedElements) {
            // Entries in this list may be null, so the safe calls print "null" for the id and name
            // instead of throwing.
            Logger.warn("TransitionSetupHelper: enter (${helper.activity.javaClass.simpleName}): shared element was rejected: ${view?.id} - ${view?.transitionName}")
        }
    }

    override fun onSharedElementEnd(
        sharedElementNames: MutableList<String>?,
        sharedElements: MutableList<View>?,
        sharedElementSnapshots: MutableList<View>) {
        super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots)
        if (sharedElementNames == null || sharedElements == null) return
        for (view in sharedElements) {
            // The map is keyed by view id, so a view with no stored entry yields null.
            val info = helper.sharedElementInfos.get(view.id)
        }
    }

    override fun onSharedElementStart(
        sharedElementNames: MutableList<String>?,
        sharedElements: MutableList<View>?,
        sharedElementSnapshots: MutableList<View>) {
        super.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots)
        if (sharedElementNames == null || sharedElements == null) return
        for (view in sharedElements) {
            val info = helper.sharedElementInfos.get(view.id)
        }
    }
}
