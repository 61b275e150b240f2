/*
 * Shows a card number in a Compose text field with format strings inserted after given character
 * counts. filter builds the displayed text and an offset mapping that moves the cursor between raw
 * and displayed positions, shifting each offset by the rank of the nearest format at or before it.
 */
package app.cards.edit

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import kotlinx.collections.immutable.PersistentMap
import java.util.TreeMap

internal class CardNumberTransformation(positionToFormat: PersistentMap<Int, CardNumberFormat>) :
    VisualTransformation {

    /**
     * A TreeMap keeps the positions sorted, which floorEntry and the ordered entry scans below
     * rely on.
     */
    private val positionToFormat = TreeMap(positionToFormat)

    override fun filter(text: AnnotatedString): TransformedText {

        val transformed = buildAnnotatedString {
            text.text.forEachIndexed { index, c ->
                val showSeparator = index + 1
                append(c)
                positionToFormat[showSeparator]?.let { append(it.format) }
            }
        }

        return TransformedText(
            transformed,
            object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int =
                    positionToFormat.floorEntry(offset)?.value?.offset.let { offset + (it ?: 0) }

                override fun transformedToOriginal(offset: Int): Int {
                    val entry = positionToFormat.entries.lastOrNull { it.key + it.value.offset <= offset }
                    val next = positionToFormat.entries.firstOrNull { it.key + it.value.offset > offset }
                    val original = offset - (entry?.value?.offset ?: 0)
                    // Caps the result at the next format's position; with the same formats,
                    // displayed offset 5 gives 4.
                    return if (next != null) minOf(original, next.key) else original
                }
            }
        )

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CardNumberTransformation

        return positionToFormat == other.positionToFormat
    }

    override fun hashCode(): Int {
        return positionToFormat.hashCode()
    }
}
