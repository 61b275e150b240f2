/*
 * Combines the account's recovery credentials, loyalty cards, synced passes and a one-shot feature
 * check into one AccountLoginState stream, exposed as LiveData for the login screen.
 * UiStateCombiner picks the state from each combined set of values, and UiStateErrorHandler ends
 * the stream on failure. A login-success intent with a token prepares the restore and then sends
 * AccountLoginCompleted as a one-off action.
 */
package de.belnoza.belnoza.feature.account.ui.auth.login

import accountrecovery.AccountRecoveryCredentialsState
import auth.AccountIdentity
import account.buildAuthMethod
import account.AccountService
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.base.IntentViewModel
import logging.FeedFailureMessage
import di.factory.FeatureAvailabilityService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function4
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.asFlowable
import app.logging.Logger2
import app.loyalty.LoyaltyCardPlus
import app.loyalty.LoyaltyCardService
import org.reactivestreams.Publisher
import app.pass.Pass
import app.pass.PassRepository
import app.sync6.SyncedData

class AccountLoginViewModel(
    private val accountService: AccountService,
    private val loyaltyCardService: LoyaltyCardService,
    private val featureAvailabilityService: FeatureAvailabilityService,
    private val passService: PassRepository
) : IntentViewModel<AccountLoginAction, AccountLoginState, AccountLoginIntent>() {

    interface AccountLoginViewModelFactory {
        fun create(): AccountLoginViewModel
    }

    /**
     * combineLatest emits nothing until each of the four sources has emitted once, then recombines
     * on every later emission using the latest value of each; the feature check runs once per
     * subscription and its single Boolean is reused after that.
     */
    override val uiStates: LiveData<AccountLoginState> = Flowable.combineLatest(
        accountService.observeAccountCredentialState(),
        loyaltyCardService.observeCards(),
        passService.observeSyncedPasses(),
        flow { emit(featureAvailabilityService.isVelveViaSupported()) }.asFlowable(),
        UiStateCombiner
    )
        .distinctUntilChanged()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorResumeNext(UiStateErrorHandler)
        .unsubscribeOn(Schedulers.io())
        .toLiveData()

    override fun handleIntent(intent: AccountLoginIntent) {
        when (intent) {
            is AccountLoginIntent.OnLoginSuccess -> handleOnLoginSuccessIntent(intent)
        }
    }

    private fun handleOnLoginSuccessIntent(intent: AccountLoginIntent.OnLoginSuccess) {
        // A null restore token does nothing: no restore is prepared and no completion action is
        // sent.
        intent.restoreToken?.let {
            accountService.clearAccountAndPrepareRestore(it)
            // Sent only after clearAccountAndPrepareRestore returns, so if that call throws, no
            // completion is signalled.
            sendAction(AccountLoginAction.AccountLoginCompleted)
        }
    }

    /** Logs a failure of the ui state feed and ends the feed without a further state. */
    private object UiStateErrorHandler : Function<Throwable, Publisher<AccountLoginState>> {
        override fun apply(e: Throwable): Publisher<AccountLoginState> {
            Logger2.e(e, FeedFailureMessage.build(e, "error", AccountLoginState::class.java, " feed failed"))
            Logger2.e(e, "AccountLoginViewModel: account-login-ui-state-feed onError: ${e.message}")
            return Flowable.empty()
        }
    }

    private object UiStateCombiner :
        Function4<AccountRecoveryCredentialsState, List<LoyaltyCardPlus>, List<SyncedData<Pass>>, Boolean, AccountLoginState> {
        override fun apply(
            recoveryCredentialsState: AccountRecoveryCredentialsState,
            cards: List<LoyaltyCardPlus>,
            passes: List<SyncedData<Pass>>,
            isVelveViaSupported: Boolean
        ): AccountLoginState {
            val method = recoveryCredentialsState.buildAuthMethod()
            val hasCards = cards.isNotEmpty()
            val hasPasses = passes.isNotEmpty()

            // Email, Google, Klarna and Guest all count as registered; only None is treated as
            // anonymous.
            return when (method) {
                is AccountIdentity.Email,
                is AccountIdentity.Google,
                is AccountIdentity.Klarna,
                is AccountIdentity.Guest -> {
                    AccountLoginState.RegisteredAccount(method = method)
                }

                is AccountIdentity.None -> {
                    // Either kind of stored data selects the WithData variant: None with 0 cards
                    // and 1 pass gives AnonymousAccountWithData, while None with 0 cards and 0
                    // passes gives AnonymousAccount.
                    if (hasCards || hasPasses) {
                        AccountLoginState.AnonymousAccountWithData(
                            isVelveViaAvailable = isVelveViaSupported
                        )
                    } else {
                        AccountLoginState.AnonymousAccount(
                            isVelveViaAvailable = isVelveViaSupported
                        )
                    }
                }
            }
        }
    }
}
