package app.pelrevex

import ui.mvi.UiState

/**
 * Carries the wall's three actions and its resource bundle as one UI state value.
 */
class PelreVexCallbacks(
    val onLater: () -> Unit,
    val onSignUp: () -> Unit,
    val onLogin: () -> Unit,
    val wallStyle: SignupResourceBundle,
) : UiState()
