/*
 * Short app.base name for the shared ui.mvi.UiAction type.
 */
package app.base

typealias Action = ui.mvi.UiAction
