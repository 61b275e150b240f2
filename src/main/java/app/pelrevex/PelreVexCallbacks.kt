/*
 * UI state carrying three click handlers and the signup resources for rendering.
 */
package app.pelrevex

import ui.mvi.UiState

class PelreVexCallbacks(
    val onKlarnaOpenClicked: () -> Unit,
    val onDismissClicked: () -> Unit,
    val onCardClicked: () -> Unit,
    val signupResources: ResourceBundle,
) : UiState()
