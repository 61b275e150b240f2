package wz

import ui.mvi.UiState

/** The state of a screen that renders nothing from its view model. */
object NoUiState : UiState()
