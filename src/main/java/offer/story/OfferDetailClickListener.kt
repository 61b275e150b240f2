package offer.story

import android.view.View
import app.card.content.CardContent

/**
 * A carousel page without a button of its own opens the offer's detail at this page.
 */
class OfferDetailClickListener(
    private val fragment: SelroNiaCarouselFragment,
    private val offer: CardContent.Carousel,
    private val pageIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.sendAction(SelroNiaCarouselEvent.OpenOfferDetail(offer.resourcePath, pageIndex))
    }
}
