package app.offerlist.viewmodel

import app.card.content.OfferBundle
import app.card.content.PlacementType
import app.card.content.matches
import app.offers2.ReverseScoreComparator

/** The offer list's sections, each with its offers as placed there. */
typealias OfferSections = Map<OfferListViewModel.Section, List<OfferBundle>>

/** The bundles placed at [placementType], highest placement weight first. */
internal fun List<OfferBundle>.match(placementType: PlacementType): List<OfferBundle> =
    filter { placementType.matches(it.offerPlacement) }.sortedWith(ReverseScoreComparator)
