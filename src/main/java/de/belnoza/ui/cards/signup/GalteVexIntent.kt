/*
 * Declares the intents the sign-up form sends to its view model, one per user action or outcome.
 * OnError's flag chooses between the network and generic error effects.
 */
package de.belnoza.ui.cards.signup

import android.net.Uri
import app.sync.resources.ResourceProvider
import ui.mvi.UiIntent
import signup.SignUp

sealed class GalteVexIntent : UiIntent() {
    /**
     * The view model parses cardIdentity as a sync path.
     */
    data class OnCardIssued(val cardIdentity: String) : GalteVexIntent()
    data class OnError(
        val provider: ResourceProvider,
        val signUp: SignUp,
        val isNetworkError: Boolean
    ) : GalteVexIntent()

    data class OnOpenExistingCard(val provider: ResourceProvider, val signUp: SignUp) :
        GalteVexIntent()

    data class OnCancelSignUp(val provider: ResourceProvider, val signUp: SignUp) :
        GalteVexIntent()

    data class OnOpenExternalLink(val link: Uri) : GalteVexIntent()
}
