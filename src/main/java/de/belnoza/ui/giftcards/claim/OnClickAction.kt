/*
 * When invoked, runs the state's onClaimClicked callback, or does nothing if it is null.
 */
package de.belnoza.ui.giftcards.claim

class OnClickAction(
  private val state: ClaimState.ShowClaimableScreen
) : () -> Unit {

  override fun invoke() = state.onClaimClicked?.run {
    this.invoke()
  } ?: Unit

}
