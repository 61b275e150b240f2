/*
 * Ends the given press by release; collectors match it by reference to the Press it names.
 */
package app.interaction

internal class PressRelease(val press: Press) :
    Interaction
