/*
 * After a 500 ms pause, this builds the fragment's ripple overlay only if none exists yet. Its
 * radius is the FAB width plus 24 dp, and it is attached over the fragment's root view around the
 * FAB.
 */
package app.cardlist

import androidx.core.content.ContextCompat
import display.DisplayUtils
import kotlinx.coroutines.delay

class RippleAnimationStarter(private val fragment: CardListFragment) {
    suspend operator fun invoke() {
        delay(500)

        val mapWidthInPx = DisplayUtils.dpToPx(24)
        val extraWidthPx = fragment.binding.fab.width + mapWidthInPx
        if (fragment.transitionHandler == null) {
            fragment.transitionHandler = RippleView(
                fragment.requireContext(),
                extraWidthPx.toFloat(),
                ContextCompat.getColor(fragment.requireContext(), R.color.secondary_selected)
            )
            // Nothing is attached while the fragment has no view, though the overlay stays stored.
            fragment.view?.let { fragment.transitionHandler?.add(it, fragment.binding.fab) }
        }
    }
}
