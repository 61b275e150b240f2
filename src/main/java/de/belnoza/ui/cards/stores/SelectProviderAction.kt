/*
 * Actions sent from provider selection: StartEditCardForProvider carries a provider, and
 * StartLoyaltyGalteVex carries a SignUp together with a provider.
 */
package de.belnoza.ui.cards.stores

import app.base.Action
import app.sync.resources.ResourceProvider
import signup.SignUp

sealed class SelectProviderAction : Action() {
    data class StartEditCardForProvider(val provider: ResourceProvider) : SelectProviderAction()
    data class StartLoyaltyGalteVex(val signUp: SignUp, val provider: ResourceProvider) : SelectProviderAction()
}
