package app.cards.list

import color.ColorResolver
import de.belnoza.belnoza.R
import display.dpToPx
import kotlinx.coroutines.delay

/**
 * Waits briefly, then shows the ripple overlay around the FAB if none exists yet.
 */
internal suspend fun startRippleAnimation(fragment: CardListFragment) {
    delay(500)

    // Example: at 3x density 24dp is 72px, so a 168px-wide FAB gives rippleMax 240px.
    val rippleMax = (24.dpToPx().toFloat() + fragment.binding.fab.width.toFloat())
    // Only the first call creates an overlay; later calls leave an existing one alone.
    if (fragment.transitionOverlay == null) {
        val color = ColorResolver.getColor(fragment.requireContext(), R.color.bui_backgrounds_inverse_default)
        fragment.transitionOverlay = RippleView(fragment.requireContext(), rippleMax, color)
        // Without a view, the overlay is stored but never shown.
        fragment.view?.let { v ->
            fragment.transitionOverlay?.showIn(v, fragment.binding.fab)
        }
    }
}
