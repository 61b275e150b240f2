/*
 * Short app.base name for ui.mvi.BaseThemedActivity with its three types.
 */
package app.base

typealias ThemedActivity<A, S, VM> = ui.mvi.BaseThemedActivity<A, S, VM>
