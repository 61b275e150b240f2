/*
 * Holds three independent boolean flags as read-only values.
 */
package testdata

class Flags(
    val flagOne: Boolean,
    val flagTwo: Boolean,
    val flagThree: Boolean,
)
