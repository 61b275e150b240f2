/*
 * Formats numbers with a fixed count of decimals in the default locale.
 */
package de.belnoza.util

fun Double.format(digits: Int): String = java.lang.String.format("%.${digits}f", this)
fun Float.format(digits: Int): String = java.lang.String.format("%.${digits}f", this)
