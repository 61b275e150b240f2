/*
 * Inserts separator characters at given offsets of raw text and maps cursor offsets between raw
 * and displayed text. Separators are sorted by raw offset, then shifted by the number of earlier
 * separators so each indexes the output; the fold inserts them one by one, skipping any that lie
 * past the text's end.
 */
package app.funding2

import V0.b_2
import b1.F_2
import b1.Y_2
import b1.Z_2

class SpacingVisualTransformation(vararg separators: Pair<Int, Char>) : Z_2 {

  val separators: List<Pair<Int, Char>> = separators.asList().sortedWith(OffsetComparator())

  // Separator positions shifted by the separators inserted before them
  val transformedSeparators: List<Pair<Int, Char>> =
      this.separators.mapIndexed { index, (offset, char) -> offset + index to char }

  override fun a(text: b_2): Y_2 {
    // A separator is skipped only when the text is shorter than its position; text exactly that
    // long gets it appended, so "abcd" with position 4 becomes "abcd" plus the separator.
    val transformedString = transformedSeparators.fold(text) { accT, (position, separator) ->
      if (accT.a.length < position) accT
      else
          b_2.a_2()
              .apply {
                b(accT.subSequence(0, position))
                a.append(separator)
                b(accT.subSequence(position, accT.a.length))
              }
              .h()
    }

    return Y_2(
        transformedString,
        object : F_2 {
          override fun b(i: Int): Int {
            // Raw offset i moves right once per separator at or before it; with raw offsets 4 and
            // 8, i=4 maps to 5 and i=8 to 10.
            return i + separators.count { (offset) -> offset <= i }
          }

          override fun a(i: Int): Int {
            // Subtracts the inserted positions before i. With positions 4 and 9, i=5 maps to
            // 4.
            return i - transformedSeparators.count { (position) -> position < i }
          }
        })
  }

  internal class OffsetComparator : Comparator<Pair<Int, Char>> {

    /**
     * Compares offsets only, and because sortedWith is stable, separators sharing an offset keep
     * their given order.
     */
    override fun compare(pair: Pair<Int, Char>, otherPair: Pair<Int, Char>): Int {
      return pair.first.compareTo(otherPair.first)
    }
  }
}
