/*
 * Takes a points state and an AlreLin state as one pair, builds a NotesScreenDisplayedEvent from
 * them and the activity's card, and dispatches it through the activity's analytics before logging
 * a debug line.
 */
package app.notes

import app.analytics.events.NotesScreenDisplayedEvent
import app.alrelin.AlreLinState
import b50.f_2
import de.belnoza.ui.cards.detail.notes.CardDetailNotesActivity
import logging.Logger
import points.PointsState

/**
 * Reports the notes screen displayed event.
 */
class NotesScreenReporter(val activity: CardDetailNotesActivity):
    f_2<Pair<PointsState, AlreLinState>> {

    override fun accept(descriptor: Pair<PointsState, AlreLinState>) {
        val (pointsState, alreLinState) = descriptor
        // The card must already be set; a null card throws before anything is dispatched or
        // logged.
        activity.analytics.get().dispatch(
            NotesScreenDisplayedEvent(
                activity.card!!,
                pointsState,
                alreLinState
            )
        )
        Logger.debug("CardDetailNotesActivity: reporting notes screen displayed event")
    }
}
