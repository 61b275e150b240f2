/*
 * Decides whether a placement applies to a placement type by comparing its place string with the
 * fixed string for that type. OfferDetails accepts three forms: the plain related-offers place, or
 * one qualified by the offer's issuer identifier or by its collection. CardDetails accepts only
 * the form qualified by the provider's collection.
 */
package app.offer.model

import app.model.OfferPlacement

fun PlacementType.matches(
    placement: OfferPlacement
) = when (this) {
    PlacementType.OfferListFeatured -> placement.place == "offer-list#section=featured"
    PlacementType.CardListStories -> placement.place == "card-list#section=stories"
    PlacementType.OfferListMain -> placement.place == "offer-list#section=main"
    PlacementType.OfferListOther -> placement.place == "offer-list#section=other"
    is PlacementType.OfferDetails -> placement.place == "offer-details#section=related-offers" ||
            placement.place == "offer-details#section=related-offers#offer-issuer-id=${offer.issuer.identifier}" ||
            placement.place == "offer-details#section=related-offers#offer-identity=${offer.resourcePath.collection}"
    PlacementType.CardListFeatured -> placement.place == "card-list#section=featured"
    is PlacementType.CardDetails -> placement.place == "card-details#section=related-offers#card-provider-identity=${provider.resourcePath.collection}"
}
