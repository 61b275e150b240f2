/*
 * Builds the main settings screen state once, at construction, and publishes it through uiStates.
 * Five sources feed one mapping lambda: account credential state, SelveVio permission level, the
 * SelveVio enabled flag, the enabled regions (through RegionStateMapper) and a single VelveVia
 * support value. For each set of values the lambda also reads the current account, the app version
 * and the card repository directly. It then picks the account header and wires every screen
 * callback back to this view model. StateLogger logs each resulting state, and failures go through
 * the error handler at the end of init.
 */
package account.ui

import app.base.BaseViewModel
import account.AccountService
import account.credentials.RecoveryCredential
import account.credentials.recoveryCredentials
import app.settings2.SettingsService
import app.permissions.AppStatusProvider
import app.permissions.PermissionLevel
import app.tracking.EventSink
import app.notifications.CardRepository
import app.region.RegionRepository
import app.providers.DeviceManager
import di.factory.FeatureAvailabilityService
import androidx.lifecycle.LiveData
import androidx.lifecycle.P_2
import app.inject.Provider
import app.logging.Logger2
import util.buildTag
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Every dependency except featureAvailabilityService arrives as a Provider and is resolved with
 * get() at each use, several of them on every state rebuild.
 */
class SettingsMainViewModel(
    private val accountService: Provider<AccountService>,
    private val settingsService: Provider<SettingsService>,
    private val permissionService: Provider<AppStatusProvider>,
    private val analytics: Provider<EventSink>,
    private val notificationService: Provider<CardRepository>,
    private val regionService: Provider<RegionRepository>,
    private val deviceManager: Provider<DeviceManager>,
    private val featureAvailabilityService: FeatureAvailabilityService
) : BaseViewModel<SettingsEvent, SettingsMainUiState>() {

    /**
     * Evaluated at most once, the first time an anonymous header is built; later states reuse the
     * cached answer.
     */
    private val playServicesAvailable by lazy { featureAvailabilityService.isPlayServicesAvailable() }

    /**
     * Returns the same object as liveData, typed as LiveData.
     */
    override val uiStates: LiveData<SettingsMainUiState>
        get() = liveData

    /**
     * Assigned only in init below.
     */
    private val liveData: P_2<SettingsMainUiState>

    init {
        // The five sources are listed in the same order as the lambda's parameters; both
        // isSelveVioEnabled and isVelveViaSupported are Booleans, so reordering one list without
        // the other would still compile but mix up the values.
        liveData = P_2(
            Lk.L_2(
                Bk.f_2.c(
                    accountService.get().observeAccountCredentialState(),
                    permissionService.get().observeSelveVioStatus(),
                    settingsService.get().selveVioEnabledFlow(),
                    regionService.get().observeState().v(RegionStateMapper),
                    A.d_2.b(
                        flow {
                            // Emits a single value, so VelveVia support is checked once each time
                            // this flow runs.
                            emit(featureAvailabilityService.isVelveViaSupported())
                        }, EmptyCoroutineContext
                    )
                ) { accountState, permissionLevel, isSelveVioEnabled, regions, isVelveViaSupported ->
                    val account = accountService.get().getAccount()!!
                    // Throws ClassCastException if the id value is not a String.
                    val accountId = account.id.value as String
                    // For example, appVersion "1.2.3" with versionCode 42 gives "1.2.3 #42".
                    val appVersion =
                        deviceManager.get().appVersion + " #" + deviceManager.get().versionCode
                    // True when the card repository is empty; it is used only for the
                    // missing-permission flag below.
                    val isCardList = notificationService.get().isEmpty()
                    // Any credential that is not one of the four listed kinds falls to EmptyItem.
                    val mappedCredentialsState = accountState.recoveryCredentials
                    val account3 = when (mappedCredentialsState) {
                        is RecoveryCredential.Email -> {
                            AccountItem.EmailAccount(mappedCredentialsState.email)
                        }
                        is RecoveryCredential.Google -> {
                            AccountItem.GoogleAccount(
                                mappedCredentialsState.displayName,
                                mappedCredentialsState.email
                            )
                        }
                        is RecoveryCredential.Facebook -> {
                            AccountItem.FacebookAccount(mappedCredentialsState.email)
                        }
                        is RecoveryCredential.Klarna -> {
                            AccountItem.KlarnaAccount(mappedCredentialsState.email)
                        }
                        else -> {
                            AccountItem.EmptyItem
                        }
                    }
                    // Any real account gives a Registered header, and EmptyItem gives Anonymous.
                    val mappedHeader = when (account3) {
                        is AccountItem.GoogleAccount, is AccountItem.FacebookAccount, is AccountItem.KlarnaAccount, is AccountItem.EmailAccount -> {
                            SettingsMainUiState.AccountHeader.Registered(
                                account3,
                                AccountSettingsAction(this)
                            )
                        }
                        // Example: when VelveVia is supported, only Klarna is offered. When it is
                        // unsupported and Play Services are present, Google and e-mail are
                        // offered. When it is unsupported and Play Services are absent, only
                        // e-mail is offered. The login footer is set in every case.
                        AccountItem.EmptyItem -> {
                            // Klarna sign-up replaces the Google and e-mail options when it is supported
                            SettingsMainUiState.AccountHeader.Anonymous(
                                if (isVelveViaSupported) {
                                    KlarnaSignUpAction(0, this, SettingsMainViewModel::class.java, "startKlarnaSignUp", "startKlarnaSignUp()V", 0)
                                } else null,
                                if (playServicesAvailable.not() || isVelveViaSupported) {
                                    // Google sign-up also needs Play Services, which is read
                                    // through the lazy value.
                                    null
                                } else {
                                    GoogleSignUpAction(0, this, SettingsMainViewModel::class.java, "startGoogleSignUp", "startGoogleSignUp()V", 0)
                                },
                                if (isVelveViaSupported) null else {
                                    EmailSignUpAction(0, this, SettingsMainViewModel::class.java, "startEmailSignUp", "startEmailSignUp()V", 0)
                                },
                                LoginAction(this)
                            )
                        }
                    }
                    // Arguments are positional and must follow SettingsMainUiState's parameter
                    // order. Most of them are same-typed lambdas, so a swap compiles silently. The
                    // missing-permission flag is true only when SelveVio is enabled and either the
                    // level is not ALWAYS or cards exist. For example, enabled with ALWAYS and no
                    // cards gives false, while enabled with ALWAYS and cards present gives true.
                    SettingsMainUiState(
                        mappedHeader,
                        accountId,
                        appVersion,
                        isSelveVioEnabled,
                        isSelveVioEnabled && (permissionLevel != PermissionLevel.ALWAYS || isCardList.not()),
                        SelveVioAction(this),
                        regions,
                        RegionSettingsAction(this),
                        ClipboardCopyAction(this, accountId),
                        PrivacyPolicyAction(this),
                        TermsAction(this),
                        LicensesAction(this),
                        AdvancedSettingsAction(this),
                        KlarnaAction(this),
                        SupportCategoriesAction(this),
                        RateAppAction(0, this),
                        AccountNavigatorAction(this)
                    )
                }.C(Yk.a_2.b).o(StateLogger, Hk.a_2.d, Hk.a_2.c).m()
            ) {
                // The error is logged twice, first with a built tag and then with its message,
                // before the handler returns its result.
                Logger2.error(
                    it,
                    buildTag(
                        it,
                        "error",
                        SettingsMainUiState::class.java,
                        " feed failed"
                    )
                )
                Logger2.error(
                    it,
                    "SettingsMainViewModel error on setupMainSettingsFeed observing " + it.message
                )
                // This value is what the handler returns in place of a state after logging.
                Lk.I_2.b
            }.E(Yk.a_2.b)
        )
    }

    /**
     * Produces SettingsMainViewModel instances; implementations supply the constructor
     * dependencies.
     */
    interface ViewModelFactory {
        fun create(): SettingsMainViewModel
    }
}
