/*
 * Each emitted pair of points state and coupon state becomes a NotesScreenDisplayedEvent for the
 * activity's current card. The event is dispatched through the activity's analytics, and then a
 * debug line is logged.
 */
package app.notes.screen

import io.reactivex.rxjava3.functions.Consumer
import app.alrelin.AlreLinState
import app.analytics.events.NotesScreenDisplayedEvent
import de.belnoza.ui.cards.detail.notes.CardDetailNotesActivity
import points.PointsState

/**
 *  Reports the Display of a Notes Screen.
 */
internal class NotesScreenReporter(
    private val activity: CardDetailNotesActivity
) : Consumer<Pair<PointsState, AlreLinState>> {
    override fun accept(pair: Pair<PointsState, AlreLinState>) {
        val (pointsState, couponStatus) = pair

        val displayedType = activity.analytics.get()
        // Throws NullPointerException if the activity has no card yet, so accept must only run
        // after the card is set.
        val card = activity.card!!

        displayedType.dispatch(
            NotesScreenDisplayedEvent(
                card,
                pointsState,
                couponStatus
            )
        )
        app.logging.Logger2.d("CardDetailNotesActivity: reporting notes screen displayed event")
    }

}
