/*
 * Private integer width and height pair for this file.
 */
package de.belnoza.util

private data class Size(val width: Int, val height: Int)
