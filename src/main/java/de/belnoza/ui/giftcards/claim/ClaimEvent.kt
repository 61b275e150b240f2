/*
 * One UI action: a claim click that carries whether the account is registered.
 */
package de.belnoza.ui.giftcards.claim

import ui.mvi.UiAction

sealed class ClaimEvent : UiAction() {
  data class OnClaimClicked(val accountRegistered: Boolean) : ClaimEvent()
}
