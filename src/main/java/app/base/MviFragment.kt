/*
 * Short app.base name for ui.mvi.BaseMviFragment with its three types.
 */
package app.base

typealias MviFragment<A, S, VM> = ui.mvi.BaseMviFragment<A, S, VM>
