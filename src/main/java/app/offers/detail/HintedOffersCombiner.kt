package app.offers.detail

import app.hints.HintPlus
import app.offer.model.Offer
import app.offer.model.OfferBundle
import app.util.monad.Option
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import nordalio.RelatedOfferItem
import nordalio.NordaLioPageState

class HintedOffersCombiner(private val presenter: OfferDetailViewModel) :
    io.reactivex.rxjava3.functions.BiFunction<List<HintPlus>, List<OfferBundle>, Option<NordaLioPageState>> {
    override fun apply(
        hints: List<HintPlus>,
        fetchedOffers: List<OfferBundle>
    ): Option<NordaLioPageState> = if (fetchedOffers.isEmpty()) {
        // With no fetched offers there is no related-offers page, so the carousel and leaflet
        // never add the extra recommended page.
        Option.None
    } else {
        Option.Some(
            NordaLioPageState(
                hint = hints.last(),
                nordaLio = fetchedOffers.map {
                    RelatedOfferItem(
                        offer = it,
                        title = presenter.offerFormatter.get().format(it.offer),
                        isLeaflet = it.offer is Offer.Leaflet
                    )
                }
            )
        )
    }
}
