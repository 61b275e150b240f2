/*
 * An Rx Function from an optional sign-up to a publisher of optional (sign-up, provider) pairs.
 * For a present sign-up, its provider reference is turned into a resource path and loaded through
 * the view model's provider manager.
 */
package app.util

import app.util.monad.Option
import app.util5.toResourcePath
import de.belnoza.ui.cards.signup.GalteVexFormViewModel
import dto.json.ResourceProvider
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import org.reactivestreams.Publisher
import signup.SignUp

/**
 * Pairs the sign-up with the provider it signs up for. Gives None while either one is missing.
 */
class SignUpProviderMapper(
    private val viewModel: GalteVexFormViewModel,
) : Function<Option<SignUp>, Publisher<Option<Pair<SignUp, ResourceProvider>>>> {

    /**
     * An absent sign-up emits a single None at once. A present one emits None whenever the loaded
     * provider is None, and otherwise the pair.
     */
    override fun apply(signUp: Option<SignUp>): Publisher<Option<Pair<SignUp, ResourceProvider>>> =
        when (signUp) {
            is Option.Some -> viewModel.providerManager.get()
                .loadCardTypes(signUp.value.providerReference.toResourcePath())
                .map { provider ->
                    when (provider) {
                        is Option.Some -> Option.Some(signUp.value to provider.value)
                        is Option.None -> Option.None
                    }
                }
            is Option.None -> Flowable.just(Option.None)
        }
}
