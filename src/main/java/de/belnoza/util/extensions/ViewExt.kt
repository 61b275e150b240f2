/*
 * Visibility shorthands; hide uses GONE, so the view also gives up its layout space.
 */
package de.belnoza.util.extensions

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.isVisible() = visibility == View.VISIBLE
