/*
 * Short app.base name for the shared ui.mvi.BaseActivity.
 */
package app.base

typealias BaseActivity = ui.mvi.BaseActivity
