/*
 * Closes the given focus; collectors remove that same Focus instance from their open list.
 */
package app.interaction

internal class Unfocus(val focus: Focus) : Interaction
