/*
 * Lists the form's states: Failed, Idle, and success with the sign-up, its provider and a bound
 * cancel intent.
 */
package de.belnoza.ui.cards.signup

import app.base.BoundedUiIntent
import app.base.UiState
import app.sync.resources.ResourceProvider
import signup.SignUp

sealed class GalteVexState : UiState() {
    object Failed : GalteVexState()
    object Idle : GalteVexState()

    data class GalteVexFormSuccess(
        val provider: ResourceProvider,
        val signUp: SignUp,
        val onCancelSignUp: BoundedUiIntent<GalteVexIntent>
    ) : GalteVexState()
}
