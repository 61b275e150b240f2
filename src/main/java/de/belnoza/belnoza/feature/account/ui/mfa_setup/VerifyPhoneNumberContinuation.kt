package de.belnoza.belnoza.feature.account.ui.mfa_setup

import logging.Logger
import mfa.model.MfaResult
import common.monad.Option

@kl.e_2(
    c = "de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel\$verifyPhoneNumber\$1",
    f = "GalreTroNumberViewModel.kt",
    l = [183],
    m = "invokeSuspend",
)
/**
 * Unlike registration, there is no try/catch here. An exception from verifyPhoneNumber or from the
 * await propagates out of the coroutine and does not set verifyErrorId.
 */
class VerifyPhoneNumberContinuation(
    val viewModel: GalreTroNumberViewModel,
    val phoneNumber: hk.i_2,
    val countryCode: String,
    val verificationCode: String,
    completion: il.d_2<Any?>?,
) : kl.i_2(2, completion), rl.p_2<Hl.H_2, il.d_2<Unit>, Any?> {
    var label = 0

    override fun u(result: Any?): Any? {
        val suspended = jl.a_2.COROUTINE_SUSPENDED
        var outcome = result
        when (label) {
            0 -> {
                dl.o_2.b(outcome)

                val request = viewModel.accountService.verifyPhoneNumber(phoneNumber, countryCode, verificationCode)
                // The label is set before awaiting, so a resume takes branch 1.
                label = 1
                outcome = E.x0_2.c(request, this)
                if (outcome === suspended) {
                    return suspended
                }
            }

            1 -> dl.o_2.b(outcome)

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Idle counts as success: it clears any earlier verify error, then sends
        // PhoneNumberVerified. Error stores its string resource. Any other result leaves the state
        // unchanged.
        when (val f = outcome as MfaResult) {
            MfaResult.Idle -> {
                Logger.info("PaySignUpPhoneNumberViewModel: Phone number verified")
                viewModel.verifyErrorId.d(Option.None)
                viewModel.sendUiAction(GalreTroNumberAction.PhoneNumberVerified)
            }

            is MfaResult.Error -> viewModel.verifyErrorId.d(Option.Some(f.errorStringRes))

            else -> Unit
        }
        return Unit
    }

    override fun n(
        p1: Hl.H_2,
        p2: il.d_2<Unit>,
    ): Any? = (r(p2, p1) as VerifyPhoneNumberContinuation).u(Unit)

    override fun r(
        p1: il.d_2<*>,
        p2: Any?,
    ): il.d_2<Unit> =
        VerifyPhoneNumberContinuation(
            viewModel,
            phoneNumber,
            countryCode,
            verificationCode,
            p1 as il.d_2<Any?>,
        )
}
