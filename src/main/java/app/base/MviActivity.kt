/*
 * Short app.base name for ui.mvi.BaseMviActivity with its three types.
 */
package app.base

typealias MviActivity<A, S, VM> = ui.mvi.BaseMviActivity<A, S, VM>
