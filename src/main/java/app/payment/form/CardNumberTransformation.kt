package app.payment.form

import l2.c_2
import r2.d0_2
import r2.v0_2
import r2.w0_2

/**
 * Visual transformation which takes a card number and adds some separators based on the separators
 * passed into the class
 *
 * e.g.
 * // 4 gets paired with the space
 * // 9 gets paired with the hyphen
 * val transformation = CardNumberTransformation(4 to ' ', 9 to '-')
 * val someDigit = "12345678901234"
 * val transformed = transformation.filter(AnnotatedString(someDigit))
 * println(transformed.text.text)
 * // 1234 56789-01234
 */
class CardNumberTransformation(vararg separators: Pair<Int, Char>) : w0_2 {

    /**
     * Sorted ascending because the shift below adds one per earlier separator.
     */
    private val separators = separators.toList().sortedWith(CardNumberTransformationComparator())

    // Since we're going to separate the number, the indexes of the separators will need to be adjusted
    // to account for the separators inserted before them (e.g. a second separator at position 9 is actually positioned at 10)
    private val shiftedSeparators = this.separators.mapIndexed { index, pair ->
        pair.first.plus(index) to pair.second
    }


    override fun a(text: c_2): v0_2 {

        var currentString = text

        shiftedSeparators.forEach { (position, separator) ->
            // if position == length, then it results in a trailing separator as well
            if (currentString.a.length < position) {
                return@forEach
            }

            // Rebuilt as text before the position, then the separator, then the rest.
            currentString = c_2.a_2().apply {
                c(currentString.subSequence(0, position))
                a.append(separator)
                c(currentString.subSequence(position, currentString.a.length))
            }.e()
        }

        val offsetMapping = object : d0_2 {
            // Maps transformed to original: with separators at 4 and 9 (shifted to 4 and 10), 11
            // becomes 9.
            override fun a(offset: Int): Int {
                val correction = shiftedSeparators.count { (separatorPosition, _) ->
                    separatorPosition < offset
                }
                return offset - correction
            }

            // Maps original to transformed using unshifted positions: 9 becomes 11, since 4 and 9
            // are both ≤ 9.
            override fun b(offset: Int): Int {
                val correction = separators.count { (separatorPosition, _) ->
                    separatorPosition <= offset
                }
                return offset + correction
            }

        }

        return v0_2(currentString, offsetMapping)
    }

    /**
     * Compares positions only; sortedWith is stable, so separators at equal positions keep their
     * given order.
     */
    private class CardNumberTransformationComparator : java.util.Comparator<Pair<Int, Char>> {
        override fun compare(
            o1: Pair<Int, Char>,
            o2: Pair<Int, Char>
        ) = compareValues(
            o1.first,
            o2.first
        )
    }
}
