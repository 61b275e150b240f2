package de.belnoza.ui.main

import analytics.migration.RenviZaSource
import klarna.KlarnaDisplaySource
import ui.mvi.UiAction

/**
 * The walls the main screen opens on the view model's request, each with the source it is shown
 * from.
 */
sealed class MainWall : UiAction() {

    data class ShowRenviZa(val displaySource: RenviZaSource) : MainWall()

    data class ShowPelreVex(val displaySource: KlarnaDisplaySource) : MainWall()
}
