package de.belnoza.belnoza.feature.account.ui.mfa_setup

import Lk.L_2
import Lk.M_2
import account.AccountService
import androidx.lifecycle.LiveData
import androidx.lifecycle.P_2
import app.base.BaseViewModel
import logging.FeedFailureMessage
import logging.Logger
import mfa.model.MfaCode
import common.monad.Option
import rx.LatestCombiner
import mfa.setup.ui.GalreTroNumberState
import state.MfaSetupPhoneNumberStateMapper
import sms.SmsVerificationHelper

/**
 * View model for the phone-number step of MFA setup. The UI state is built from the five inputs
 * below plus the SMS wait, and one-off events go out through sendUiAction.
 */
class GalreTroNumberViewModel(
    val phoneNumberUtil: hk.e_2,
    phoneVerificationHelper: SmsVerificationHelper,
    val accountService: AccountService,
) : BaseViewModel<GalreTroNumberAction, GalreTroNumberState>() {

    interface MfaSetupViewModelFactory {
        fun create(): GalreTroNumberViewModel
    }

    /**
     * Each input starts as Option.None, so "no value yet" is kept apart from a real value without
     * using null.
     */
    val phoneNumberResult = Zk.a_2.h<Option<hk.i_2>>(Option.None)
    val verificationId = Zk.a_2.h<Option<String>>(Option.None)
    val registrationState = Zk.a_2.h<Option<MfaCode>>(Option.None)

    val requestErrorId = Zk.a_2.h<Option<Int>>(Option.None)
    val verifyErrorId = Zk.a_2.h<Option<Int>>(Option.None)

    override fun getUiStates(): LiveData<GalreTroNumberState> = uiState

    /**
     * Keep the numbered sources in this order. MfaSetupPhoneNumberStateMapper receives them by
     * position.
     */
    val uiState: P_2<GalreTroNumberState> =
        P_2(
            L_2(
                io.reactivex.rxjava3.core.Flowable.combineLatest(
                    /**0*/ phoneNumberResult.g().w(Yk.a_2.b).m(),
                    /**1*/
                    io.reactivex.rxjava3.core.Flowable.combineLatest(
                        registrationState.g(),
                        M_2(
                            phoneVerificationHelper
                                .awaitSms()
                                .n()
                                .v(SuccessStateMapper)
                                .y(Option.None),
                            VerificationErrorHandler,
                        ),
                        LatestCombiner(0),
                    ).w(Yk.a_2.b).m(),
                    /**2*/ verificationId.g().w(Yk.a_2.b).m(),
                    /**3*/ requestErrorId.g().w(Yk.a_2.b).m(),
                    /**4*/ verifyErrorId.g().w(Yk.a_2.b).m(),
                    MfaSetupPhoneNumberStateMapper(this),
                ).o(
                    StateLogger,
                    Hk.a_2.d,
                    Hk.a_2.c,
                ),
                UiStateErrorHandler(),
            ).E(Yk.a_2.b),
        )

    /**
     * An invalid number is only logged. phoneNumberResult keeps whatever it held before, so an
     * earlier valid number stays in the state.
     */
    fun submitPhoneNumber(countryCode: String, rawNumber: String, rawCountryIso: String) {
        // parsing throws if the phone number is not valid
        try {
            val numberProto = phoneNumberUtil.r(rawNumber, countryCode)
            numberProto.c = true
            numberProto.d = rawCountryIso
            phoneNumberResult.d(Option.ofNullable(numberProto))
        } catch (e: hk.d_2) {
            Logger.warn("PaySignUpPhoneNumberViewModel Invalid phone number: $countryCode")
        }
    }

    /**
     * Logs the failure twice and returns a replacement value instead of rethrowing, so an error in
     * the state feed is not passed on as an exception.
     */
    class UiStateErrorHandler : io.reactivex.rxjava3.functions.Function<Throwable, Any> {
        override fun apply(error: Throwable): Any {
            Logger.error(error, FeedFailureMessage.build(error, "error", GalreTroNumberState::class.java, " feed failed"))
            Logger.error(error, "PaySignUpPhoneNumberViewModel::uiState failed")
            return Lk.I_2.b
        }
    }

    /**
     * Wraps every received code in Some, so it has the same Option type as registrationState.
     */
    object SuccessStateMapper : io.reactivex.rxjava3.functions.Function<MfaCode, Option<MfaCode>> {
        override fun apply(it: MfaCode): Option<MfaCode> {
            return Option.Some(it)
        }
    }

    /**
     * A failure while waiting for the SMS becomes Option.None, the same value as "no code received
     * yet".
     */
    object VerificationErrorHandler : io.reactivex.rxjava3.functions.Function<Throwable, Option<MfaCode>> {
        override fun apply(it: Throwable): Option<MfaCode> {
            Logger.error(it, "PaySignUpPhoneNumberViewModel: error waiting for verification SMS")
            return Option.None
        }
    }

    /**
     * Logs every emitted state at debug level.
     */
    object StateLogger : io.reactivex.rxjava3.functions.Consumer<GalreTroNumberState> {
        override fun accept(it: GalreTroNumberState) {
            Logger.debug("PaySignUpPhoneNumberViewModel: the new state is $it")
        }
    }
}
