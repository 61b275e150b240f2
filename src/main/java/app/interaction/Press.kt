/*
 * A press at a Long position; cancel and release events refer back to this exact instance.
 */
package app.interaction

internal class Press(val position: Long) : Interaction
