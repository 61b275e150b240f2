/*
 * Index-range checks that throw on bad input, a bitmap crop that removes a uniform border, and a
 * drawable lookup for ProviderManager values.
 */
package util

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import app.asset.ProviderManager
import de.belnoza.belnoza.R

/**
 * Valid element indexes run from 0 to size - 1, so for size 0 every index throws.
 */
inline fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * Position indexes may equal size, as when inserting at the end.
 */
inline fun checkPositionIndex(index: Int, size: Int) {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

inline fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
    // Bounds are checked before order, so fromIndex 5, toIndex 3, size 10 gives
    // IllegalArgumentException, while fromIndex -1 always gives IndexOutOfBoundsException.
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}

fun Bitmap.trimBitmapBorder() : Bitmap {
    val checkPixel = getPixel(0, 0)

    // count the full rows and columns on each side that only hold the corner pixel's colour
    var top = 0
    yTop@for (y in 0 until height) {
        for (x in 0 until width) {
            if (getPixel(x,y) != checkPixel) {
                break@yTop
            }
        }
        top++
    }
    // A bitmap made entirely of the corner colour is returned unchanged; otherwise some pixel
    // differs, so the left count stays below the width.
    if (top == height) return this
    var left = 0
    yLeft@for (x in 0 until width) {
        for (y in 0 until height) {
            if (getPixel(x,y) != checkPixel) {
                break@yLeft
            }
        }
        left++
    }
    var bottom = 0
    yBottom@for (y in height - 1 downTo 1) {
        for (x in 0 until width) {
            if (getPixel(x,y) != checkPixel) {
                break@yBottom
            }
        }
        bottom++
    }
    var right = 0
    yRight@for (x in width - 1 downTo 1) {
        for (y in 0 until height) {
            if (getPixel(x,y) != checkPixel) {
                break@yRight
            }
        }
        right++
    }
    // Keeps up to three border pixels on each side: a 10-pixel border on a 100x100 image gives
    // margins of 7 and an 86x86 crop.
    val checkOffset = 3
    top = if (top - checkOffset >= 0) top - checkOffset else 0
    bottom = if (bottom - checkOffset >= 0) bottom - checkOffset else 0
    left = if (left - checkOffset >= 0) left - checkOffset else 0
    right = if (right - checkOffset >= 0) right - checkOffset else 0
    return Bitmap.createBitmap(this, left, top, width - right - left, height - bottom - top)
}

@DrawableRes
fun ProviderManager.getIconRes(): Int {
    // Maps each ProviderManager value to its 20dp drawable resource.
    return when (this) {
        ProviderManager.Income -> R.drawable.ic_klarna_income_1_20dp
        ProviderManager.Consumer -> R.drawable.ic_klarna_notification_20dp
        ProviderManager.Stores -> R.drawable.ic_klarna_stores_20dp
        ProviderManager.Popup -> R.drawable.ic_klarna_profile_alternative_20dp
    }
}
