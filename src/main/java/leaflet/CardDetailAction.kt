package leaflet

import android.view.View
import app.model.LeafletOfferPageHotspot

/**
 * Click on a hotspot marker: hands the hotspot to the page's current hotspot handler.
 */
internal class CardDetailAction(
  private val fragment: LeafletPageFragment,
  private val hotspot: LeafletOfferPageHotspot
) : View.OnClickListener {

  override fun onClick(view: View) {
    fragment.hotspotClickHandler?.invoke(hotspot)
  }
}
