/*
 * Contract for an overlay that is shown around a button inside a view and can be removed from its
 * group.
 */
package app.cards.list

import android.view.View
import android.view.ViewGroup
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

interface RippleOverlay {
    fun showIn(view: View, button: ExtendedFloatingActionButton)
    fun removeFrom(group: ViewGroup)
}
