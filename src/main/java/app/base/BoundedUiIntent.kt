/*
 * Short app.base name for ui.mvi.BoundedUiIntent, keeping its intent type.
 */
package app.base

typealias BoundedUiIntent<T> = ui.mvi.BoundedUiIntent<T>
