/*
 * An RxJava mapping function that yields the looked-up provider when present and otherwise falls
 * back to the card input's provider.
 */
package barcode3

import app.util.monad.Option
import dto.json.ResourceProvider

class CardInputProviderMapper<T, R>(val cardInput: RewriteInputProcessor.CardInput) :
    io.reactivex.rxjava3.functions.Function<Option<ResourceProvider>, ResourceProvider> {
    override fun apply(it: Option<ResourceProvider>): ResourceProvider {
        return it.getOrNull() ?: cardInput.provider
    }

}
