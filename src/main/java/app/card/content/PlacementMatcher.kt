/*
 * Decides whether a placement's place string addresses a placement type by exact string equality
 * against fixed section strings.
 */
package app.card.content

import app.model.OfferPlacement

fun PlacementType.matches(otherPlacement: OfferPlacement) = when(this) {
    PlacementType.OfferListFeatured -> otherPlacement.place == "offer-list#section=featured"
    PlacementType.CardListStories -> otherPlacement.place == "card-list#section=stories"
    PlacementType.OfferListMain -> otherPlacement.place == "offer-list#section=main"
    PlacementType.OfferListOther -> otherPlacement.place == "offer-list#section=other"
    is PlacementType.OfferDetails -> {
        otherPlacement.place == "offer-details#section=related-offers" ||
                otherPlacement.place == "offer-details#section=related-offers#offer-issuer-id=${offer.issuer.id}" ||
                otherPlacement.place == "offer-details#section=related-offers#offer-identity=${offer.resourcePath.asString()}"
    }

    PlacementType.CardListFeatured -> {
        otherPlacement.place == "card-list#section=featured"
    }

    is PlacementType.CardDetails -> {
        otherPlacement.place == "card-details#section=related-offers#card-provider-identity=${provider.path.asString()}"
    }
}
