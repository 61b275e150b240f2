/*
 * Short app.base name for the shared ui.mvi.UiState type.
 */
package app.base

typealias UiState = ui.mvi.UiState
