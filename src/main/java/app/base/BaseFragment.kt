/*
 * Short app.base name for the shared ui.mvi.BaseFragment.
 */
package app.base

typealias BaseFragment = ui.mvi.BaseFragment
