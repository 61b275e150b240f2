package de.belnoza.ui.giftcards.claim

class OnClickAction(
  private val state: GiftCardClaimUiState.ShowClaimableScreen
) : () -> Unit {

  /**
   * Does nothing when onClaimClicked is null. The elvis keeps the result Unit.
   */
  override fun invoke() = state.onClaimClicked?.run {
    vm.handleIntent(uiIntent)
  } ?: Unit

}
