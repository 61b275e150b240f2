/*
 * Orders position-format pairs by ascending position only, and the format string is ignored.
 */
package app.cards.listeners

internal class FormatPositionComparator : Comparator<Pair<Int, String>> {
  public override fun compare(pair: Pair<Int, String>, other : Pair<Int, String>) : Int {
    return pair.first.compareTo(other.first)
  }
}
