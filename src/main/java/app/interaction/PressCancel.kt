/*
 * Ends the given press without a release; collectors drop that same instance from their open list.
 */
package app.interaction

internal class PressCancel(val press: Press) : Interaction
