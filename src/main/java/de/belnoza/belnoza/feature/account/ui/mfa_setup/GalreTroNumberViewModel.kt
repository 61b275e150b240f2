/*
 * Turns phone-number MFA setup input into a stream of screen states. submitPhoneNumber and the two
 * continuation classes push values into the BehaviorProcessor fields. uiState combines those
 * fields with the SMS wait from SmsVerificationHelper, maps them through
 * MfaSetupPhoneNumberStateMapper and exposes the result as LiveData. Each processor starts at
 * Option.None, so a state can be built before any input arrives.
 */
package de.belnoza.belnoza.feature.account.ui.mfa_setup

import account.AccountService
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.base.BaseViewModel
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import org.reactivestreams.Publisher
import logging.FeedFailureMessage
import logging.Logger
import mfa.model.MfaCode
import common.monad.Option
import rx.LatestCombiner
import mfasetup.GalreTroNumberState
import state.MfaSetupPhoneNumberStateMapper
import sms.SmsVerificationHelper

class GalreTroNumberViewModel(
    val phoneNumberUtil: PhoneNumberUtil,
    phoneVerificationHelper: SmsVerificationHelper,
    val accountService: AccountService,
) : BaseViewModel<MfaSetupAction, GalreTroNumberState>() {

    interface ViewModelFactory {
        fun create(): GalreTroNumberViewModel
    }

    val phoneNumberResult = BehaviorProcessor.createDefault<Option<PhoneNumber>>(Option.None)
    val verificationId = BehaviorProcessor.createDefault<Option<String>>(Option.None)
    val registrationState = BehaviorProcessor.createDefault<Option<MfaCode>>(Option.None)

    val requestErrorId = BehaviorProcessor.createDefault<Option<Int>>(Option.None)
    val verifyErrorId = BehaviorProcessor.createDefault<Option<Int>>(Option.None)

    /**
     * A getter rather than an initializer. uiState is declared below, so an initializer here would
     * read it before it is assigned and would hold null.
     */
    override val uiStates: LiveData<GalreTroNumberState> get() = uiState

    /**
     * combineLatest emits only once all five inputs have a value. The processors supply one at
     * once from their defaults, and startWithItem(Option.None) gives the SMS branch one, so the
     * screen does not wait for an SMS. onErrorReturn comes after startWithItem, so a failed SMS
     * wait becomes a final None for that branch and does not end the whole stream.
     * distinctUntilChanged drops repeated equal values, so pushing the same Option twice builds no
     * new state. Any other error is logged and the stream completes, which leaves the LiveData on
     * its last state.
     */
    val uiState: LiveData<GalreTroNumberState> =
            Flowable.combineLatest(
                    /**0*/ phoneNumberResult.hide().observeOn(Schedulers.computation()).distinctUntilChanged(),
                    /**1*/
                    Flowable.combineLatest(
                        registrationState.hide(),
                        phoneVerificationHelper
                            .awaitSms()
                            .toFlowable()
                            .map(SuccessStateMapper)
                            .startWithItem(Option.None)
                            .onErrorReturn(VerificationErrorHandler),
                        LatestCombiner(0),
                    ).observeOn(Schedulers.computation()).distinctUntilChanged(),
                    /**2*/ verificationId.hide().observeOn(Schedulers.computation()).distinctUntilChanged(),
                    /**3*/ requestErrorId.hide().observeOn(Schedulers.computation()).distinctUntilChanged(),
                    /**4*/ verifyErrorId.hide().observeOn(Schedulers.computation()).distinctUntilChanged(),
                    MfaSetupPhoneNumberStateMapper(this),
                ).doOnNext(StateLogger)
                .onErrorResumeNext(UiStateErrorHandler())
                .subscribeOn(Schedulers.computation())
                .toLiveData()

    /**
     * Parses the number, using regionCode for input without a leading plus; for example, "030
     * 123456" with region "DE" gets country code 49. On NumberParseException, which a null
     * completePhoneNumber also raises, only a warning is logged and phoneNumberResult keeps its
     * previous value.
     */
    fun submitPhoneNumber(completePhoneNumber: String?, regionCode: String, pickerCountryCode: String) {
        // parsing throws if the phone number is not valid
        try {
            val numberProto = phoneNumberUtil.parse(completePhoneNumber, regionCode)
            numberProto.setPreferredDomesticCarrierCode(pickerCountryCode)
            phoneNumberResult.onNext(Option.ofNullable(numberProto))
        } catch (e: NumberParseException) {
            Logger.warn("PaySignUpPhoneNumberViewModel Invalid phone number: $regionCode")
        }
    }

    class UiStateErrorHandler : io.reactivex.rxjava3.functions.Function<Throwable, Publisher<GalreTroNumberState>> {
        override fun apply(error: Throwable): Publisher<GalreTroNumberState> {
            Logger.error(error, FeedFailureMessage.build(error, "error", GalreTroNumberState::class.java, " feed failed"))
            Logger.error(error, "PaySignUpPhoneNumberViewModel::uiState failed")
            return Flowable.empty()
        }
    }

    object SuccessStateMapper : io.reactivex.rxjava3.functions.Function<MfaCode, Option<MfaCode>> {
        override fun apply(it: MfaCode): Option<MfaCode> {
            return Option.Some(it)
        }
    }

    /**
     * Maps a failed SMS wait to Option.None, so the combined state goes on with no received code.
     */
    object VerificationErrorHandler : io.reactivex.rxjava3.functions.Function<Throwable, Option<MfaCode>> {
        override fun apply(it: Throwable): Option<MfaCode> {
            Logger.error(it, "PaySignUpPhoneNumberViewModel: error waiting for verification SMS")
            return Option.None
        }
    }

    object StateLogger : io.reactivex.rxjava3.functions.Consumer<GalreTroNumberState> {
        override fun accept(it: GalreTroNumberState) {
            Logger.debug("PaySignUpPhoneNumberViewModel: the new state is $it")
        }
    }
}
