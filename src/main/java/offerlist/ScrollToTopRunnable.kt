/*
 * Posted on resume; asks the fragment's visibility tracker to recheck which items are visible.
 */
package offerlist

import java.lang.ref.WeakReference

class ScrollToTopRunnable(private val fragment: OfferListFragment) : Runnable {

    override fun run() {
        WeakReference(fragment.visibilityTracker).get()?.requestVisibilityCheck()
    }
}
