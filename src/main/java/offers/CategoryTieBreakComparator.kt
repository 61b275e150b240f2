package offers

import app.offer.model.OfferBundle
import app.offer.model.PlacementType
import app.offer.model.matches
import app.support.ViewUtils

/**
 * This is the second key in the offer sort chain, checked right after sortOrder.
 */
class CategoryTieBreakComparator(private val comparator: Comparator<OfferBundle>) : Comparator<OfferBundle> {

    /**
     * put entries placed in the main offer list first if elements are equal in default comparison
     */
    override fun compare(a: OfferBundle, b: OfferBundle): Int {
        var defaultComparison = comparator.compare(a, b)
        if (defaultComparison == 0) {
            // b is passed before a to reverse the comparison, so entries matching OfferListMain
            // sort ahead of the others.
            defaultComparison = ViewUtils.compareNullable(
                PlacementType.OfferListMain.matches(b.placement),
                PlacementType.OfferListMain.matches(a.placement)
            )
        }
        return defaultComparison
    }
}
