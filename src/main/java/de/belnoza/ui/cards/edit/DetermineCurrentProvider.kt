/*
 * Resolves which provider a card belongs to from an optional predefined match. A present match is
 * returned as it is.
 */
package de.belnoza.ui.cards.edit

import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.monads.Optional
import io.reactivex.functions.Function

// Without a predefined match, the custom provider is renamed to the entered name.
internal class DetermineCurrentProvider(
        private val provider: WrappedProvider,
        private val providerNameInput: String) : Function<Optional<WrappedProvider.PredefinedProvider>, WrappedProvider> {

    override fun apply(predefinedProvider: Optional<WrappedProvider.PredefinedProvider>) =
            when(predefinedProvider) {
                is Optional.Some -> predefinedProvider.value
                is Optional.None -> (provider as WrappedProvider.CustomProvider).let {
                    // The nested copies replace only the data name and keep every other field.
                    // They build new objects, so the stored provider itself stays unchanged.
                    it.copy(
                            provider = it.provider.copy(
                                    data = it.provider.data.copy(name = providerNameInput)))
                }
            }
}
