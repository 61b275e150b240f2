/*
 * Flattens the region state's nested enabledRegions into one offer list, keeping the order of the
 * inner lists.
 */
package analytics.global

import app.region.RegionState
import app.rx.Function2

internal object OfferListFlattener : Function2<RegionState, List<Offer>> {
  override fun apply(regionState: RegionState): List<Offer> =
      regionState.enabledRegions.flatten()
}
