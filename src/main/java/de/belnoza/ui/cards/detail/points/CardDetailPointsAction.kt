/*
 * Actions the points view model sends to its activity; OpenUrl carries a link to open.
 */
package de.belnoza.ui.cards.detail.points

import app.base.Action

sealed class CardDetailPointsAction : Action() {
    data class OpenUrl(
        val uri: String
    ) : CardDetailPointsAction()
}
