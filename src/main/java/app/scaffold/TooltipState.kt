/*
 * Two label styles for text fields: normal, or error colour with a warning icon.
 */
package app.scaffold

enum class TooltipState {
   DEFAULT, ERROR
}
