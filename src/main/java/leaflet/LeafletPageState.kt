/*
 * Describes one leaflet page: image URLs at two resolutions, its hotspots and an optional
 * hotspot-click callback.
 */
package leaflet

import app.model.LeafletOfferPageHotspot

data class LeafletPageState(
  val urlImage: String,
  val urlHighResImage: String,
  val hotspots: List<LeafletOfferPageHotspot>,
  val onHotspotClicked: ((hotspot: LeafletOfferPageHotspot) -> Unit)?
)
