/*
 * Short app.base name for ui.mvi.BaseViewModel, keeping both type parameters.
 */
package app.base

typealias BaseViewModel<A, S> = ui.mvi.BaseViewModel<A, S>
