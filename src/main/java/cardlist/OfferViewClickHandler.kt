/*
 * Tap action for a featured offer that asks the view model to open the offer's detail by resource
 * path, holding the tapped view only weakly.
 */
package cardlist

import android.view.View
import app.card.content.OfferBundle
import java.lang.ref.WeakReference

class OfferViewClickHandler(private val offer: OfferBundle, private val viewModel: CardListViewModel) : Function1<View, Unit> {
    override fun invoke(view: View) {
        viewModel.sendAction(
            CardListAction.OpenOfferDetail(
                offer.offer.resourcePath,
                WeakReference(view)
            )
        )
    }
}
