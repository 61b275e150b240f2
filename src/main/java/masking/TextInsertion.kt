/*
 * Inserts a fixed affix at a position counted from the left or the right of the text, and decode
 * removes it again. For right-based positions, the text and the affix are trimmed and reversed,
 * the left-based helper is applied, and the result is reversed back. An out-of-range index or an
 * affix missing on decode gives null.
 */
package masking

import app.text.transform.BidirectionalTransformer
import card.barcode.AffixTransformation
import card.barcode.Direction

private fun insertAt(index: Int, string: String, needle: String): String? = when {
    index > string.length -> null
    else -> (string.substring(0 until index) + needle + string.substring(index until string.length))
}

private fun removeAt(index: Int, string: String, needle: String): String? = when {
    index > string.length -> null
    else -> {
        val prefix = string.substring(0 until index)
        val suffix = string.substring(index until string.length)
        when {
            !suffix.startsWith(needle) -> null
            else -> (prefix + suffix.removePrefix(needle))
        }
    }
}

class TextInsertion(private val transformation: AffixTransformation) : BidirectionalTransformer {

    override fun encode(text: String): String? = transformation.run {
        when (location.direction) {
            Direction.FROM_LEFT -> insertAt(location.position, text, value)
            // Example: with text "1234", affix "AB" and position 1 from the right, the reversed
            // text "4321" becomes "4BA321", and reversing that gives "123AB4".
            Direction.FROM_RIGHT -> insertAt(location.position, text.trim().reversed(), value.trim().reversed())?.reversed()?.trim()
        }
    }

    override fun decode(text: String): String? = transformation.run {
        when (location.direction) {
            Direction.FROM_LEFT -> removeAt(location.position, text, value)
            Direction.FROM_RIGHT -> removeAt(location.position, text.trim().reversed(), value.trim().reversed())?.reversed()?.trim()
        }
    }

}
