package selronia

import android.view.View

/**
 * The clickout story's button: opens the offer's detail with all of its products.
 */
internal class SelroNiaClickListener(
    private val fragment: SelroNiaClickoutFragment,
    private val state: SelroNiaClickoutUiState
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.sendAction(SelroNiaEvent.OpenOfferDetail(state.offer.resourcePath))
    }
}
