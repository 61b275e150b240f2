package app.wallet.pass

/**
 * Compares two strings when [kind] is 0, otherwise two longs.
 */
class OrderComparator(val kind: Int) : Comparator<Any?> {

  /**
   * A null or wrongly typed argument makes the cast throw.
   */
  override fun compare(a: Any?, b: Any?) = when(kind) {
    0 -> compareValues(a as String, b as String)
    else -> (a as Long).compareTo(b as Long)
  }
}
