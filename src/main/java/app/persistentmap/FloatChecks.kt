package app.persistentmap

/**
 * Determines if the given floating point value is IEEE-754 NaN.
 */
fun Float.isNaN(): Boolean = (toRawBits() and 0x7fffffff) > 0x7f800000
