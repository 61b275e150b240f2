/*
 * Resolves the provider for a card made from a pass: a found preset is returned as is, and an
 * empty Option creates a custom provider from providerId and saves the logo for it.
 */
package app.pass

import android.graphics.Bitmap
import app.util.monad.Option
import dto.json.ResourceProvider
import dto.json.ResourceProvider.PredefinedProvider
import io.reactivex.rxjava3.functions.Function

class PresetPassResolver(private val passServices: PassServices,
                         private val providerId: String,
                         private val logo: Bitmap) : Function<Option<ResourceProvider>, ResourceProvider> {
    override fun apply(presetProviderOption: Option<ResourceProvider>): ResourceProvider {
        return presetProviderOption.getOrNull() as PredefinedProvider? ?: run {
            passServices.providerManager.get().createCustomProvider(providerId)
                .also { passServices.providerLogoService.get().saveLogo(it, logo) }
        }
    }
}
