/*
 * Holds one leaflet page's image URLs, its hotspots and an optional hotspot click callback.
 */
package app.offers.leaflet

import app.model.LeafletOfferPageHotspot

data class LeafletPageState(
    val urlImage: String,
    val urlHighResImage: String,
    val hotspots: List<LeafletOfferPageHotspot>,
    val onHotspotClicked: ((LeafletOfferPageHotspot) -> Unit)?)
