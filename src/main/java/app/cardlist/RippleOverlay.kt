/*
 * Attaches a FAB-anchored ripple over a parent view and detaches it.
 */
package app.cardlist

import android.view.View
import android.view.ViewGroup

interface RippleOverlay {
    fun remove(parent: ViewGroup)
    fun add(parent: View, fabView: View)
}
