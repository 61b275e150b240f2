/*
 * Maps an optional ResourceProvider to a color result: without a provider Option.None goes to
 * s_2.g; otherwise the provider's logo is loaded and chained into BitmapColorExtractor.
 */
package offerdetail

import Bk.s_2
import Fk.n_2
import app.sync.resources.ResourceProvider
import common.monad.Option
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel

internal class ProviderOffersLoader(
    private val component: OfferDetailViewModel
) : n_2<Any?, Any?> {

    override fun apply(input: Any?): Any {
        // orNull unwraps the Option; an input that is not an Option throws ClassCastException.
        val provider = (input as Option<*>).orNull() as ResourceProvider?

        // Without a provider there is no logo to sample a color from
        return if (provider == null) {
            s_2.g(Option.None)
        } else {
            component.logoService
                .get()
                .loadLogo(provider)
                .p()
                .h(BitmapColorExtractor)
        }
    }
}
