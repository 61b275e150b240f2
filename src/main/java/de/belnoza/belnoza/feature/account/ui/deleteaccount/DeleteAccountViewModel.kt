/*
 * Drives the delete-account screen by merging three reactive sources into one DeleteAccountState
 * exposed as LiveData: whether account credentials exist, whether the payment account is
 * available, and whether any gift cards exist. Each state binds its buttons to intents, so taps
 * come back through handleIntent, which answers with actions sent through sendAction, including
 * confirmation dialogs whose buttons are again bound intents. The reset path runs in
 * viewModelScope, awaits the account service's result and maps each RecoveryError case to an
 * action. A flag shared with the state combiner limits the screen analytics event to one dispatch.
 */
package de.belnoza.belnoza.feature.account.ui.deleteaccount

import account.AccountService
import accountrecovery.RecoveryError
import accountrecovery.AccountRecoveryCredentialsState
import accountrecovery.hasCredential
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.events.AnonymousDeleteAccountShownEvent
import app.analytics.events.DeleteAccountShownEvent
import app.analytics.events.IndexedActionEvent
import app.analytics.events.IndexedStateEvent
import app.analytics.events.ReactionEvent
import app.analytics.events.SupportEmailRequestedEvent
import app.analytics.support.SupportEmailSource
import app.providers.DeviceManager
import app.factories.EventSink
import app.payment.AvailabilityProvider
import app.country.CountryService
import de.belnoza.belnoza.R
import app.factory.GiftCardService
import app.base.bindUiIntent
import app.imagery.ArgedString
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import app.model.CountryCode
import app.support2.supportEmailFor
import ui.mvi.IntentViewModel

/**
 * Device manager, analytics sink and country service are dagger.Lazy, so each is created on its
 * first get(); the gift-card and availability services are used only to build the state stream in
 * init.
 */
class DeleteAccountViewModel(
    private val accountService: AccountService,
    private val deviceManager: dagger.Lazy<DeviceManager>,
    private val analytics: dagger.Lazy<EventSink>,
    private val countryService: dagger.Lazy<CountryService>,
    giftCardService: GiftCardService,
    paymentAccountAvailabilityService: AvailabilityProvider
) : IntentViewModel<DeleteAccountAction, DeleteAccountState, DeleteAccountIntent>() {

    /**
     * Built once in init. Equal consecutive states are dropped, states reach observers on the main
     * thread, and a stream error is logged and replaced by a stream that never emits, so the last
     * state stays shown.
     */
    private val uiState: LiveData<DeleteAccountState>

    /**
     * Set after the first combined state dispatches its shown event, so later emissions skip
     * analytics for the rest of this instance's life.
     */
    private var analyticsTracked = false

    override val uiStates: LiveData<DeleteAccountState>
        get() = uiState

    init {
        // Reduces the credential state to one boolean through StateMapper.
        val accountStateFlowable: Flowable<Boolean> = accountService.observeAccountCredentialState()
            .map(StateMapper)
        // True when the gift-card list has at least one element; an empty list maps to false.
        val hasActiveGiftCards = giftCardService.getGiftCardsOrdered(null).map(GiftCardsPresenceMapper)

        // combineLatest emits nothing until all three sources have emitted once, then recombines
        // on every later emission. Branch order sets precedence: availability first, then gift
        // cards, then credentials. For example, hasAccounts=false, isAvailable=false,
        // hasGiftCards=true yields AccountWithGiftCards, not AnonymousAccount.
        uiState = Flowable.combineLatest(
            accountStateFlowable,
            paymentAccountAvailabilityService.availability(),
            hasActiveGiftCards
        ) { hasAccounts, isAvailable, hasGiftCards ->
            // the screen event is sent only once, for the first emitted state
            if (!analyticsTracked) {
                // Users with credentials get the event with the gift-card and availability flags;
                // users without get the anonymous variant.
                if (hasAccounts) {
                    analytics.get().dispatch(DeleteAccountShownEvent(hasGiftCards, isAvailable))
                } else {
                    analytics.get().dispatch(AnonymousDeleteAccountShownEvent(0))
                }
                analyticsTracked = true
            }

            if (isAvailable) {
                // When no country is returned, the support address is looked up for an unknown
                // country code instead.
                val userCountry: String? = countryService.get().getCountry2()
                DeleteAccountState.AccountWithPay(
                    onLogOutRequested = DeleteAccountIntent.LogOut
                        .bindUiIntent(this),
                    onContactSupport = DeleteAccountIntent.ContactSupport(
                        userCountry?.let { supportEmailFor(CountryCode.CountryCodeFactory.fromCode(it)) }
                            ?: supportEmailFor(CountryCode.UnknownCountryCode(""))
                    ).bindUiIntent(this)
                )
            } else if (hasGiftCards) {
                DeleteAccountState.AccountWithGiftCards(
                    onDeleteAccountRequested = DeleteAccountIntent.ShowDeleteConfirmation
                        .bindUiIntent(this),
                    showGiftCards = DeleteAccountIntent.DismissGiftCards.bindUiIntent(this)
                )
            } else if (hasAccounts) {
                DeleteAccountState.SimpleAccount(
                    onDeleteAccountRequested = DeleteAccountIntent.ShowDeleteConfirmation
                        .bindUiIntent(this),
                    onLogOutRequested = DeleteAccountIntent.LogOut.bindUiIntent(this)
                )
            } else {
                DeleteAccountState.AnonymousAccount(
                    onClearAllDataRequested = DeleteAccountIntent.DeleteAccountClicked
                        .bindUiIntent(this),
                    onCancelRequested = DeleteAccountIntent.Cancel.bindUiIntent(this)
                )
            }
        }
            .distinctUntilChanged()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(StateLogger)
            .onErrorResumeNext(UiStateErrorHandler())
            .unsubscribeOn(Schedulers.computation())
            .toLiveData()
    }

    /**
     * Two confirmation flows exist: DeleteAccountClicked shows a dialog that confirms with
     * ConfirmDeleteAccount and has no cancel intent, while ShowDeleteConfirmation confirms with
     * RequestAccountReset and reports cancellation through DismissDialog.
     */
    override fun handleIntent(intent: DeleteAccountIntent) {
        when (intent) {
            DeleteAccountIntent.DeleteAccountClicked -> {
                analytics.get().dispatch(ReactionEvent(0))
                sendAction(
                    DeleteAccountAction.DisplayRequestConfirmationDialog(
                        onConfirmed = DeleteAccountIntent.ConfirmDeleteAccount.bindUiIntent(this),
                        message = ArgedString.Resource(
                            R.string.account_delete_your_cards_and_data_forever
                        ),
                        positiveButtonText = ArgedString.Resource(R.string.delete),
                        onCanceled = null
                    )
                )
            }
            // ConfirmDeleteAccount, LogOut and the Locked reset result all call createAccount and
            // then send RestartApp.
            DeleteAccountIntent.ConfirmDeleteAccount -> {
                accountService.createAccount()
                sendAction(DeleteAccountAction.RestartApp)
            }
            DeleteAccountIntent.ShowDeleteConfirmation -> {
                sendAction(
                    DeleteAccountAction.DisplayRequestConfirmationDialog(
                        onConfirmed = DeleteAccountIntent.RequestAccountReset.bindUiIntent(this),
                        message = ArgedString.Resource(R.string.account_delete_dialog_message),
                        positiveButtonText = ArgedString.Resource(R.string.account_delete),
                        onCanceled = DeleteAccountIntent.DismissDialog.bindUiIntent(this)
                    )
                )
            }
            DeleteAccountIntent.RequestAccountReset -> {
                analytics.get().dispatch(IndexedStateEvent(0))
                // Runs in viewModelScope, so it is cancelled if the view model is cleared before
                // the result arrives; the token is null here, while OnMfaSuccessful passes its own
                // token.
                viewModelScope.launch {
                    requestAccountReset(null)
                }
            }
            DeleteAccountIntent.DismissDialog -> {
                analytics.get().dispatch(IndexedActionEvent(0))
            }
            DeleteAccountIntent.LogOut -> {
                accountService.createAccount()
                sendAction(DeleteAccountAction.RestartApp)
            }
            is DeleteAccountIntent.ContactSupport -> {
                // sessionStore is force-unwrapped, so a null value throws here before any action
                // or analytics event is sent.
                val sessionStore = accountService.sessionStore!!
                val deviceInfo = deviceManager.get().getDeviceId()
                val account = sessionStore.id
                sendAction(
                    DeleteAccountAction.CreateSupportRequest(
                        emailAddress = intent.emailAddress,
                        accountId = account,
                        deviceId = deviceInfo
                    )
                )
                analytics.get().dispatch(
                    SupportEmailRequestedEvent(
                        supportEmailSource = SupportEmailSource.CONTACT_SUPPORT_AFTER_DELETION_ATTEMPT
                    )
                )
            }
            // Bound to the showGiftCards button of AccountWithGiftCards.
            DeleteAccountIntent.DismissGiftCards -> sendAction(DeleteAccountAction.OpenCards)
            DeleteAccountIntent.Cancel -> sendAction(DeleteAccountAction.Dismiss)
            is DeleteAccountIntent.OnMfaSuccessful -> viewModelScope.launch {
                requestAccountReset(intent.mfaToken)
            }
        }
    }

    /**
     * The when has no else branch, so a result that is none of the five RecoveryError cases is
     * only logged and sends no action. Expired leads to DeleteAccount, Locked to createAccount
     * plus RestartApp, Rejected and Error to the generic MFA warning, and Unavailable to the
     * no-internet warning.
     */
    private suspend fun requestAccountReset(mfaToken: String?) {
        // with makes the awaited result the receiver, so this and msg below refer to it.
        with(accountService.fetchAccountInfo(mfaToken).await()) {
            app.logging.Logger2.d("DeleteAccountViewModel resetAccount resulted in $this")
            when {
                this == RecoveryError.Expired -> {
                    sendAction(DeleteAccountAction.DeleteAccount)
                }

                this == RecoveryError.Locked -> {
                    accountService.createAccount()
                    sendAction(DeleteAccountAction.RestartApp)
                }

                this == RecoveryError.Rejected -> {
                    sendAction(DeleteAccountAction.ShowWarning(R.string.account_mfa_otp_generic_error_message))
                }

                // Error is matched by type rather than equality because it carries a msg, which is
                // logged before the same generic warning that Rejected shows.
                this is RecoveryError.Error -> {
                    app.logging.Logger2.w("DeleteAccountViewModel resetAccount resulted in error with $msg")
                    sendAction((DeleteAccountAction.ShowWarning(R.string.account_mfa_otp_generic_error_message)))
                }

                this == RecoveryError.Unavailable -> {
                    sendAction((DeleteAccountAction.ShowWarning(R.string.no_internet_connection)))
                }
            }
        }

    }

    /**
     * Returning Flowable.never() swallows the error without completing, so the LiveData keeps its
     * last value and the screen stops receiving updates.
     */
    private class UiStateErrorHandler : io.reactivex.rxjava3.functions.Function<Throwable, Flowable<DeleteAccountState>> {
        override fun apply(error: Throwable): Flowable<DeleteAccountState> {
            app.logging.Logger2.e(error, "${DeleteAccountState::class.java.simpleName} feed failed")
            app.logging.Logger2.w("DeleteAccountViewModel: uiState blew up with $error")
            return Flowable.never()
        }
    }

    /**
     * Collapses the credential state to whether any credential exists, for use as the hasAccounts
     * flag in the combiner.
     */
    private object StateMapper : io.reactivex.rxjava3.functions.Function<AccountRecoveryCredentialsState, Boolean> {
        override fun apply(creds: AccountRecoveryCredentialsState): Boolean {
            return creds.hasCredential()
        }
    }

    /**
     * Typed on List<*>, so it only checks whether elements exist and ignores their type.
     */
    private object GiftCardsPresenceMapper : io.reactivex.rxjava3.functions.Function<List<*>, Boolean> {
        override fun apply(cards: List<*>): Boolean {
            return cards.isNotEmpty()
        }
    }

    /**
     * Runs in doOnNext after observeOn, so each logged state has already passed
     * distinctUntilChanged and is logged on the main thread.
     */
    private object StateLogger : io.reactivex.rxjava3.functions.Consumer<DeleteAccountState> {
        override fun accept(state: DeleteAccountState) {
            app.logging.Logger2.d("DeleteAccountViewModel state: $state")
        }

    }

    /**
     * Creation entry point that takes no arguments, so the constructor's dependencies must be
     * supplied by whatever implements it.
     */
    interface Factory {
        fun create(): DeleteAccountViewModel
    }
}
