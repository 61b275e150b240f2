/*
 * Resolves an optional provider, falling back to the card input's own provider when the option
 * holds no value.
 */
package card.rewrite

import app.functions.ThrowingFunction
import app.sync.resources.ResourceProvider
import common.monad.Option

private class ProviderFallbackMapper(private val cardInput: CardInputRewriter.CardInput) : ThrowingFunction<Option<ResourceProvider>, ResourceProvider> {
  override fun apply(input: Option<ResourceProvider>): ResourceProvider {
    return input.value ?: cardInput.provider
  }
}
