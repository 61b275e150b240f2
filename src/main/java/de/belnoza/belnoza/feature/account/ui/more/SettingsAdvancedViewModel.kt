package de.belnoza.belnoza.feature.account.ui.more

import Lk.L_2
import account.AccountService
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.base.BaseViewModel
import credentials.AccountRecoveryCredentialsState
import credentials.AccountRecoveryCredentialsStates
import di.factory.FeatureAvailabilityService
import app.lock.AppLockGate
import app.settings2.CardListOrderingMode
import app.settings2.SettingsService
import app.tracking.EventSink
import huawei.wear.NotificationSource

class SettingsAdvancedViewModel(
    private val accountService: g9.a_2<AccountService>,
    private val lockService: g9.a_2<AppLockGate>,
    private val analytics: g9.a_2<EventSink>,
    private val settingsService: g9.a_2<SettingsService>,
    private val featureAvailabilityService: g9.a_2<FeatureAvailabilityService>,
    private val huaweiTalveTorConnector: NotificationSource,
) : BaseViewModel<SettingsAdvancedDialog, SettingsAdvancedUiState>() {

    private val uiStateLiveData: LiveData<SettingsAdvancedUiState>

    init {
        uiStateLiveData = L_2(
            Bk.f_2
                .c(
                    lockService.get().observeLockState(),
                    settingsService.get().isNotificationsEnabledLegacyFlow(),
                    settingsService.get().cardListOrderingModeFlow(),
                    huaweiTalveTorConnector.isAvailable(),
                    accountService.get().observeAccountCredentialState(),
                    object :
                        Fk.i_2<Boolean, Boolean, CardListOrderingMode, Boolean, AccountRecoveryCredentialsState, SettingsAdvancedUiState> {
                        // t1 to t5 follow the order of the five sources above. t1, t2 and t4 are
                        // all Boolean, so reordering only one of the two lists would swap values
                        // without any compile error.
                        override fun b(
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
                ).C(Yk.a_2.b)
                .o(StateLogger, Hk.a_2.d, Hk.a_2.c)
                .m(),
            FeedErrorHandler()
        ).E(Yk.a_2.b)
            .toLiveData()
    }

    override fun getUiState(): LiveData<SettingsAdvancedUiState> = uiStateLiveData

    /**
     * The callbacks capture this emission's values. For example, the sort handler sends the
     * ordering mode from this call, not a later one.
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
                sendAction(SettingsAdvancedDialog.ShowCardListSortDialog(cardListOrderingMode))
            }
        ),

        offerNotificationsState = if (featureAvailabilityService.get().isOfferNotificationsAvailable()) {
            // Availability is checked again on every emission, so the switch can appear or
            // disappear while the screen is open.
            SettingsAdvancedUiState.OfferNotificationsState(
                offerNotificationsEnabled = offerNotificationsEnabled,
                onToggleOfferNotifications = this::offerNotificationChangeRequest
            )
        } else {
            null
        },

        onDeleteAnonymousAccountClick = if (AccountRecoveryCredentialsStates.hasCredentials(
                accountRecoveryCredentialsState
            )
        ) {
            // Accounts that have recovery credentials get no delete-all entry, and the screen then
            // hides that section.
            null
        } else {
            this::onDeleteAllDataClick
        },

        belnozaLockState = SettingsAdvancedUiState.BelnozaLockState(
            belnozaLockEnabled = lockServiceEnabled,
            onToggleBelnozaLock = this::belnozaLockChangeRequest
        ),

        onOpenWearableSettingsClick = if (wearableSupportEnabled) {
            // The wearable row is shown only while the connector reports it as available.
            this::onWearablesClicked
        } else {
            null
        }
    )

    /**
     * Lets callers build the view model without supplying its dependencies themselves.
     */
    interface Factory {
        fun create(): SettingsAdvancedViewModel
    }

}
