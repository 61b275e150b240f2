/*
 * Actions emitted by the store-card flow: start card editing for any provider, or
 * StartLoyaltyGalteVex with a sign-up and a predefined provider.
 */
package de.belnoza.ui.cards.stores

import dto.json.ResourceProvider
import ui.mvi.UiAction
import signup.SignUp

sealed class StoreCardAction : UiAction() {
    data class StartEditCardForProvider(val provider: ResourceProvider) : StoreCardAction()
    data class StartLoyaltyGalteVex(val signUp: SignUp, val provider: ResourceProvider.PredefinedProvider) : StoreCardAction()
}
