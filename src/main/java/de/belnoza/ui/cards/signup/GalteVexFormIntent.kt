/*
 * Events that drive the signup form; error, existing-card and cancel events all carry the provider
 * and sign-up they concern.
 */
package de.belnoza.ui.cards.signup

import android.net.Uri

import ui.mvi.UiIntent

import dto.json.ResourceProvider
import signup.SignUp

sealed class GalteVexFormIntent : UiIntent() {
    /**
     * isNetworkError lets a connectivity failure be told apart from other failures for the same
     * provider and sign-up.
     */
    data class OnError(
        val provider: ResourceProvider,
        val signUp: SignUp,
        val isNetworkError: Boolean
    ) : GalteVexFormIntent()

    data class OnOpenExternalLink(val link: Uri) : GalteVexFormIntent()

    data class OnOpenExistingCard(val provider: ResourceProvider, val signUp: SignUp) :
        GalteVexFormIntent()

    data class OnCancelSignUp(val provider: ResourceProvider, val signUp: SignUp) :
        GalteVexFormIntent()

    /**
     * Carries only the issued card's identity string, not the card.
     */
    data class OnCardIssued(val cardIdentity: String) : GalteVexFormIntent()
}
