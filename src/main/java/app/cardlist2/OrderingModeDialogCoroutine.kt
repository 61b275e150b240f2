/*
 * Reads the stored ordering mode and sends ShowCardOrderDialog carrying it.
 */
package app.cardlist2

internal suspend fun CardListViewModel.showOrderingModeDialog() {
    val current = settingsService.get().getCardListOrderingMode()
    sendAction(ScreenAction.ShowCardOrderDialog(current))
}
