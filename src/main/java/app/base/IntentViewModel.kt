/*
 * Short app.base name for ui.mvi.IntentViewModel with its three types.
 */
package app.base

typealias IntentViewModel<A, S, I> = ui.mvi.IntentViewModel<A, S, I>
