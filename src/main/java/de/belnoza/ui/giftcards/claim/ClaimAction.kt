/*
 * Defines the one claim-screen intent, carrying whether an account is registered.
 */
package de.belnoza.ui.giftcards.claim

import ui.mvi.UiIntent

sealed class ClaimAction : UiIntent() {

    data class OnClaimClicked(
        val accountRegistered: Boolean
    ) : ClaimAction()
}
