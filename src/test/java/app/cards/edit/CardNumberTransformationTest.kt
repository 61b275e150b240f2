/*
 * Checks that grouping four digits with one space inserts the separator into the shown text and
 * maps cursor offsets across it in both directions.
 */
package app.cards.edit

import androidx.compose.ui.text.AnnotatedString
import kotlinx.collections.immutable.persistentMapOf
import org.junit.Assert.assertEquals
import org.junit.Test

class CardNumberTransformationTest {

    @Test
    fun insertsSeparatorsAndMapsOffsetsAcrossThem() {
        val transformed = CardNumberTransformation(persistentMapOf(4 to CardNumberFormat(" ", 1)))
            .filter(AnnotatedString("12345678"))

        assertEquals("1234 5678", transformed.text.text)
        assertEquals(9, transformed.offsetMapping.originalToTransformed(8))
        // Offset 5 lies after the fourth digit, so the one separator before it shifts it to 6.
        assertEquals(6, transformed.offsetMapping.originalToTransformed(5))
        assertEquals(8, transformed.offsetMapping.transformedToOriginal(9))
    }
}
