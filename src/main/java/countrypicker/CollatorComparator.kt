package countrypicker

import java.text.Collator
import java.util.Comparator

/** Orders pairs by their first value, using the collation rules of [collator]. */
internal class CollatorComparator<T>(private val collator: Collator): Comparator<T> {
	override fun compare(a: T, b: T): Int {
		// Throws ClassCastException unless both values are Pairs whose first value is a String.
		val first = (a as Pair<*, *>).first as String
		val second = (b as Pair<*, *>).first as String
		return compareValues(this.collator.getCollationKey(first), this.collator.getCollationKey(second))
	}
}
