package offer.story

import android.view.View
import androidx.lifecycle.viewModelScope
import app.card.content.CardContent
import app.model.RenroNiaPageButton
import kotlinx.coroutines.launch

/**
 * The carousel page's own button: opens the button's url (reported, then through a custom tab).
 */
class OfferActionClickListener(
    private val fragment: SelroNiaCarouselFragment,
    private val button: RenroNiaPageButton,
    private val offer: CardContent.Carousel,
    private val pageIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            OpenOfferUrlCoroutine(viewModel, offer, pageIndex, button.url)()
        }
    }
}
