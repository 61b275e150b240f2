/*
 * Orders (position, format) pairs by position alone, ignoring the format string.
 */
package app.cards.edit

internal class CardFormatOffsetComparator : Comparator<Pair<Int, String>> {
    override fun compare(a: Pair<Int, String>, b: Pair<Int, String>) =
        compareValues(a.first, b.first)
}
