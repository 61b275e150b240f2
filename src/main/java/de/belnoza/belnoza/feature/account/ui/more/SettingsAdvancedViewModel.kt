/*
 * Builds the advanced settings state by combining five streams: app lock state, the legacy
 * notifications flag, card ordering mode, wearable availability and account credential state.
 * Every combined emission rebuilds the whole state and binds its callbacks to this view model.
 * Those callbacks either write settings inside coroutines, toggle the lock, or send actions for
 * the screen to handle. The stream is logged, filtered for repeats and ended quietly on error,
 * then exposed as LiveData.
 */
package de.belnoza.belnoza.feature.account.ui.more

import account.AccountService
import accountrecovery.AccountRecoveryCredentialsState
import accountrecovery.hasCredential
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.config5.AppLock
import app.settings2.CardListOrderingMode
import app.settings4.SettingsService
import app.tracking.EventSink
import di.factory.FeatureAvailabilityService
import huawei.wear.NotificationSource
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function5
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch

class SettingsAdvancedViewModel(
    private val accountService: dagger.Lazy<AccountService>,
    private val lockService: dagger.Lazy<AppLock>,
    private val analytics: dagger.Lazy<EventSink>,
    private val settingsService: dagger.Lazy<SettingsService>,
    private val featureAvailabilityService: dagger.Lazy<FeatureAvailabilityService>,
    private val huaweiWearEngineConnector: NotificationSource,
) : BaseViewModel<AdvancedSettingsAction, SettingsAdvancedUiState>() {

    /**
     * Built once in init, and the same instance is returned from uiStates for the whole lifetime
     * of the view model.
     */
    private val uiStateLiveData: LiveData<SettingsAdvancedUiState>

    init {
        // combineLatest produces nothing until all five sources have emitted at least once. After
        // that, any single source change yields a new state built with the latest values of the
        // other four.
        uiStateLiveData = Flowable
                .combineLatest(
                    lockService.get().lockState.toFlowable(BackpressureStrategy.LATEST),
                    settingsService.get().notificationsEnabledLegacy,
                    settingsService.get().cardListOrderingMode,
                    huaweiWearEngineConnector.isAvailable(),
                    accountService.get().observeAccountCredentialState(),
                    object :
                        Function5<Boolean, Boolean, CardListOrderingMode, Boolean, AccountRecoveryCredentialsState, SettingsAdvancedUiState> {
                        // The parameters follow source order: t1 is the lock, t2 notifications, t3
                        // ordering mode, t4 wearables and t5 credentials.
                        override fun apply(
                            t1: Boolean,
                            t2: Boolean,
                            t3: CardListOrderingMode,
                            t4: Boolean,
                            t5: AccountRecoveryCredentialsState
                        ): SettingsAdvancedUiState = combineSettingsAdvancedUiLonelyState(
                            lockServiceEnabled = t1,
                            offerNotificationsEnabled = t2,
                            cardListOrderingMode = t3,
                            wearableSupportEnabled = t4,
                            accountRecoveryCredentialsState = t5
                        )
                    }
                ).subscribeOn(Schedulers.computation())
                .doOnNext(StateLogger)
                .distinctUntilChanged()
                .onErrorResumeNext(FeedErrorHandler())
                .unsubscribeOn(Schedulers.computation())
            .toLiveData()
    }

    /**
     * Each read returns the LiveData built in init, so callers never see a state that did not pass
     * through the combined stream.
     */
    override val uiStates: LiveData<SettingsAdvancedUiState> get() = uiStateLiveData

    /**
     * Example: a credential-holding account with wearables unavailable on non-legacy Android gets
     * null for offer notifications, deletion and wearables, which leaves only the sort row and the
     * lock row.
     */
    private fun combineSettingsAdvancedUiLonelyState(
        lockServiceEnabled: Boolean,
        offerNotificationsEnabled: Boolean,
        cardListOrderingMode: CardListOrderingMode,
        wearableSupportEnabled: Boolean,
        accountRecoveryCredentialsState: AccountRecoveryCredentialsState,
    ): SettingsAdvancedUiState = SettingsAdvancedUiState(

        cardListOrderingModeState = SettingsAdvancedUiState.CardListOrderingModeState(
            cardListOrderingMode = cardListOrderingMode,
            onShowOrderingModeDialog = {
                sendAction(AdvancedSettingsAction.ShowCardListSortDialog(cardListOrderingMode))
            }
        ),

        offerNotificationsState = if (featureAvailabilityService.get().isLegacyAndroid()) {
            // The toggle writes the setting, and the new value comes back through the
            // notificationsEnabledLegacy stream rather than being set here.
            SettingsAdvancedUiState.OfferNotificationsState(
                offerNotificationsEnabled = offerNotificationsEnabled,
                onToggleOfferNotifications = this::offerNotificationChangeRequest
            )
        } else {
            null
        },

        onDeleteAnonymousAccountClick = if (accountRecoveryCredentialsState.hasCredential()) {
            // An account with a recovery credential gets no delete-all-data entry.
            null
        } else {
            this::onDeleteAllDataClick
        },

        belnozaLockState = SettingsAdvancedUiState.BelnozaLockState(
            belnozaLockEnabled = lockServiceEnabled,
            onToggleBelnozaLock = this::belnozaLockChangeRequest
        ),

        onOpenWearableSettingsClick = if (wearableSupportEnabled) {
            // A bound method reference is used, so every rebuilt state points to the same handler
            // on this view model.
            this::onWearablesClicked
        } else {
            null
        }
    )

    /**
     * Public entry point for the mode chosen in the sort dialog. The write runs in viewModelScope,
     * and the new mode reaches the page through the cardListOrderingMode stream.
     */
    fun cardListOrderingModeChangeRequested(mode: CardListOrderingMode) {
        viewModelScope.launch { settingsService.get().setCardListOrderingMode(mode) }
    }

    /**
     * The write runs in viewModelScope, so it is cancelled if the view model is cleared before it
     * finishes.
     */
    private fun offerNotificationChangeRequest(enabled: Boolean) {
        viewModelScope.launch { settingsService.get().setNotificationsEnabledLegacy(enabled) }
    }

    // The lock can only be turned on while the device has a secure screen lock.
    private fun belnozaLockChangeRequest(enabled: Boolean) {
        // Turning the lock off is always passed through. Turning it on with no secure keyguard
        // sends an action instead and leaves the lock state unchanged, so the switch stays off.
        if (enabled && !lockService.get().isKeyguardSecure2) {
            sendAction(AdvancedSettingsAction.SecureLockNotEnabledAction)
        } else {
            lockService.get().setLockEnabled(enabled)
        }
    }

    /**
     * Only sends an action; nothing is deleted here.
     */
    private fun onDeleteAllDataClick() {
        sendAction(AdvancedSettingsAction.DeleteAccountAction)
    }

    /**
     * Only sends an action; navigating to wearable settings is up to whoever receives it.
     */
    private fun onWearablesClicked() {
        sendAction(AdvancedSettingsAction.WearablesSettingsAction)
    }

    /**
     * Creates a SettingsAdvancedViewModel with no arguments, so its dependencies come from the
     * implementation.
     */
    interface Factory {
        fun create(): SettingsAdvancedViewModel
    }

}
