package de.belnoza.ui.giftcards.claim

import events.UiEvent

sealed class ClaimEvent : UiEvent() {
  /**
   * The claim click carries whether the account is registered.
   */
  data class OnClaimClicked(val accountRegistered: Boolean) : ClaimEvent()
}
