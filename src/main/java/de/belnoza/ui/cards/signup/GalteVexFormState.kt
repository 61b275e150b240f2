/*
 * Screen states of the signup form: not started, loading, or loaded with a provider and sign-up.
 */
package de.belnoza.ui.cards.signup

import dto.json.ResourceProvider
import ui.mvi.BoundedUiIntent
import ui.mvi.UiState
import signup.SignUp

sealed class GalteVexFormState : UiState() {
    object Idle : GalteVexFormState()
    object Loading : GalteVexFormState()
    /**
     * The success state carries a ready cancel intent alongside the provider and sign-up it
     * concerns.
     */
    data class GalteVexFormSuccess(
        val provider: ResourceProvider,
        val signUp: SignUp,
        val onCancelSignUp: BoundedUiIntent<GalteVexFormIntent>
    ) : GalteVexFormState()
}
