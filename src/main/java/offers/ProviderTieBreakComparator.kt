package offers

import app.offer.model.OfferBundle
import app.support.ViewUtils
import app.util4.parseTimestamp

/**
 * Wraps another comparator and adds a key only on a tie; in the offer chain it is the fourth key.
 */
class ProviderTieBreakComparator(private val comparator: Comparator<OfferBundle>) : Comparator<OfferBundle> {

    /**
     * sort on the offer's parsed validity timestamp if elements are equal in default comparison
     */
    override fun compare(a: OfferBundle, b: OfferBundle): Int {
        val defaultComparison = comparator.compare(a, b)
        if (defaultComparison == 0) {
            // Compared after parsing, so the order follows the parsed value rather than the raw
            // string.
            val t1 = a.offer.validity.timestamp.parseTimestamp()
            val t2 = b.offer.validity.timestamp.parseTimestamp()
            return ViewUtils.compareNullable(t1, t2)
        } else {
            return defaultComparison
        }
    }
}
