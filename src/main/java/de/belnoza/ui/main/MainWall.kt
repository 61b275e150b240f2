package de.belnoza.ui.main

import app.analytics.account.DisplaySource
import ui.mvi.UiAction

/**
 * The walls the main screen opens on the view model's request, each with the source it is shown
 * from.
 */
sealed class MainWall : UiAction() {

    data class ShowRenviZa(val displaySource: DisplaySource) : MainWall()

    data class ShowPelreVex(val displaySource: DisplaySource) : MainWall()
}
