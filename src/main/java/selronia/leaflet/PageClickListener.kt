package selronia.leaflet

import android.view.View
import app.card.content.CardContent

/**
 * The leaflet story's button: opens the offer's detail at the page shown.
 */
internal class PageClickListener(
    private val tracker: SelroNiaLeafletFragment,
    private val offer: CardContent.Leaflet,
    private val pageIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        tracker.viewModel.sendAction(SelroNiaAction.OpenOfferDetailAction(offer.resourcePath, pageIndex))
    }
}
