package de.belnoza.belnoza.feature.account.ui.mfa_setup

import logging.Logger
import mfa.model.MfaProcessId
import network.isNetworkIssue
import common.monad.Option
import verification.PhoneVerificationError

@kl.e_2(
    c = "de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel\$registerPhoneNumber\$1",
    f = "GalreTroNumberViewModel.kt",
    l = [159],
    m = "invokeSuspend",
)
/**
 * State machine for the registerPhoneNumber coroutine. Label 0 starts the request and label 1
 * resumes with its result. Any failure, including an unexpected result type, becomes
 * requestErrorId instead of being thrown.
 */
class RegisterPhoneNumberContinuation(
    val viewModel: GalreTroNumberViewModel,
    val phoneNumber: hk.i_2,
    completion: il.d_2<Any?>?,
) : kl.i_2(2, completion), rl.p_2<Hl.H_2, il.d_2<Unit>, Any?> {
    var label = 0

    override fun u(result: Any?): Any? {
        val suspended = jl.a_2.COROUTINE_SUSPENDED
        var outcome = result
        var failure: Throwable? = null
        when (label) {
            0 -> {
                dl.o_2.b(outcome)
                try {
                    val request = viewModel.accountService.registerPhoneNumber(phoneNumber)
                    // The label must be set before awaiting, so that a later resume enters branch
                    // 1.
                    label = 1
                    outcome = E.x0_2.c(request, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                } catch (error: Throwable) {
                    failure = error
                }
            }

            1 -> try {
                dl.o_2.b(outcome)
            } catch (error: Throwable) {
                failure = error
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The cast is inside the try, so a result that is not an MfaProcessId is handled like a
        // request failure. The id is published before VerificationRequested is sent.
        val error = failure ?: try {
            val mfaProcessId = outcome as MfaProcessId
            viewModel.verificationId.d(Option.Some(mfaProcessId.id))
            viewModel.sendUiAction(GalreTroNumberAction.VerificationRequested)
            return Unit
        } catch (caught: Throwable) {
            caught
        }
        Logger.debug("PaySignUpPhoneNumberViewModel requestVerification error, ${error.message}")
        Logger.debug("PaySignUpPhoneNumberViewModel requestVerification error, $error")
        // The two PhoneVerificationError cases are checked before the network check. Only errors
        // that match none of them are logged at error level.
        val errorStringRes = when {
            error is PhoneVerificationError.RateLimited -> 2131886202
            error is PhoneVerificationError.InvalidToken -> 2131886201
            error.isNetworkIssue() -> 2131887096
            else -> {
                Logger.error(error, "PaySignUpPhoneNumberViewModel Unhandled requestVerification")
                2131886200
            }
        }
        // This is set only on failure. A later successful request does not clear it.
        viewModel.requestErrorId.d(Option.Some(errorStringRes))
        return Unit
    }

    override fun n(
        p1: Hl.H_2,
        p2: il.d_2<Unit>,
    ): Any? = (r(p2, p1) as RegisterPhoneNumberContinuation).u(Unit)

    override fun r(
        p1: il.d_2<*>,
        p2: Any?,
    ): il.d_2<Unit> =
        RegisterPhoneNumberContinuation(viewModel, phoneNumber, p1 as il.d_2<Any?>)
}
