package barcode3

import app.util.monad.Option
import dto.json.ResourceProvider

class CardInputProviderMapper<T, R>(val cardInput: RewriteInputProcessor.CardInput) :
    b50.n_2<Option<ResourceProvider>, ResourceProvider> {
    /**
     * Falls back to the card input's own provider when the option is empty.
     */
    override fun apply(it: Option<ResourceProvider>): ResourceProvider {
        return it.getOrNull() ?: cardInput.provider
    }

}
