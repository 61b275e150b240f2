/*
 * Acts as the combineLatest function in the view model, mapping the latest sign-up data and effect
 * to a form state. It binds the cancel intent to the view model for the success state.
 */
package de.belnoza.ui.cards.signup

import app.base.bindIntent
import app.util.monad.Option
import dto.json.ResourceProvider
import de.belnoza.ui.cards.signup.GalteVexFormViewModel.SignUpEffect
import signup.SignUp

class GalteVexStateCombiner(
    private val viewModel: GalteVexFormViewModel
) : io.reactivex.rxjava3.functions.BiFunction<Option<*>, SignUpEffect, GalteVexFormState> {

    override fun apply(
        signUpData: Option<*>,
        error: SignUpEffect
    ): GalteVexFormState {
        // For example, Completed with Some((signUp, provider)) gives success. ShowNetworkError
        // gives Loading whatever the data, and any other pair gives Idle.
        return if (error == SignUpEffect.Completed && signUpData is Option.Some<*>) {
            val (signUp, provider) = signUpData.value as Pair<SignUp, ResourceProvider>

            GalteVexFormState.GalteVexFormSuccess(
                onCancelSignUp = bindIntent(
                    GalteVexFormIntent.OnCancelSignUp(provider, signUp),
                    viewModel
                ), signUp = signUp, provider = provider
            )
        } else if (error == SignUpEffect.ShowNetworkError) {
            GalteVexFormState.Loading
        } else {
            GalteVexFormState.Idle
        }
    }
}
