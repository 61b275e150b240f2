package app.offers2

import app.card.content.OfferBundle
import java.util.Comparator

/**
 * Orders bundles by placement weight, highest first.
 */
object ReverseScoreComparator : Comparator<OfferBundle> {

  /**
   * The arguments are swapped, giving descending weight. Equal weights return zero for a
   * tie-breaker.
   */
  override fun compare(bundle1: OfferBundle, bundle2: OfferBundle): Int =
    compareValues(bundle2.offerPlacement.weight, bundle1.offerPlacement.weight)
}
