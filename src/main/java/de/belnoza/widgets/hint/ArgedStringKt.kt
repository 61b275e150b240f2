/*
 * Wraps a string resource id as an ArgedString with no format arguments.
 */
package de.belnoza.widgets.hint

fun Int.toArged() = ArgedString(this)
