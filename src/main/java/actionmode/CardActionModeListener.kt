package actionmode

/**
 * What the card list's contextual action bar (app.cardlist.CardActionModeController) asks of its screen: confirm and
 * delete the selected cards, run the primary action on them, and show the list again once the bar is closed.
 */
interface CardActionModeListener {
    fun showConfirmDialog()

    fun onPrimaryActionClick()

    fun refresh()
}
