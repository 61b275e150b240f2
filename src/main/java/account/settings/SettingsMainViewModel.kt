package account.settings

import account.AccountService
import account.settings.AccountType.*
import account.settings.SettingsAction.*
import account.settings.SettingsMainUiState.AccountHeader.*
import accountrecovery.Credential
import accountrecovery.firstCredential
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.analytics.events.DeveloperToolsOpenedEvent
import app.factories.EventSink
import app.permission.PermissionProvider
import app.permission.PermissionState
import app.region.RegionInfo
import app.region.RegionRepository
import app.region.RegionStates
import app.services.FeatureAvailabilityService
import app.settings4.SettingsService
import dagger.Lazy
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.device.DeviceManager
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.reactive.asPublisher
import logging.Logger
import app.navigation.Navigator
import ui.mvi.BaseViewModel

/**
 * The Lazy services used in combineLatest are resolved when the feed is built at construction. The
 * device manager and navigator are resolved inside the combiner.
 */
class SettingsMainViewModel @AssistedInject constructor(
  private val accountService: Lazy<AccountService>,
  private val settingsService: Lazy<SettingsService>,
  private val permissionService: Lazy<PermissionProvider>,
  private val analytics: Lazy<EventSink>,
  private val notificationService: Lazy<Navigator>,
  private val regionService: Lazy<RegionRepository>,
  private val deviceManager: Lazy<DeviceManager>,
  private val featureAvailabilityService: FeatureAvailabilityService
) : BaseViewModel<SettingsAction, SettingsMainUiState>() {
  /**
   * This is resolved on first use and then kept for the life of this view model.
   */
  private val googleSignUpAvailable by lazy {
    featureAvailabilityService.isXDevicesGoogleSignUpAvailable()
  }

  /**
   * combineLatest emits nothing until every source has emitted once. The feature-availability flow
   * emits a single value, so the Klarna onboarding choice is fixed for this feed. The upstream
   * sources are subscribed on the computation scheduler.
   */
  private val uiState: LiveData<SettingsMainUiState> =
    Flowable
      .combineLatest(
        accountService.get().accountEvents(),
        permissionService.get().observeLocationPermission(),
        settingsService.get().getSelveVioEnabledFlow(),
        regionService.get().observeRegionStates().map(ValueUnwrapper),
        flow { emit(featureAvailabilityService.isIasServicesAvailable()) }.asPublisher(),
        { accountRegistration, permissionState, isSelveVioEnabled, enabledRegions, klarnaOnboarding ->
          val accountId = accountService.get().getSessionStore()!!.id.value
          // For example, a version name of 1.2.3 and a version code of 45 give "1.2.3 #45".
          val appVersionName = "${deviceManager.get().getAppVersionName()} #${deviceManager.get().getAppVersionCode()}"
          // This is read only when a source emits, so a change in back navigation shows up only
          // after the next account, permission, setting or region update.
          val canGoBack = notificationService.get().canGoBack()
          SettingsMainUiState(
            accountHeader = when (val credential = accountRegistration.firstCredential()) {
              is Credential.Email -> EmailAccount(credential.name)
              is Credential.Google -> GoogleAccount(credential.name, credential.email)
              is Credential.Facebook -> FacebookAccount(credential.name)
              is Credential.Klarna -> KlarnaAccount(credential.email)
              // A null credential leads to the logged-out header, where each sign-up option is
              // offered or left null.
              null -> NoAccount
            }.let { account ->
              when (account) {
                is EmailAccount, is GoogleAccount, is KlarnaAccount, is FacebookAccount -> RegisteredHeader(
                  account = account,
                  onAccountSettingsOpenedListener = {
                    analytics.get().dispatch(Analytics.ACCOUNT_SETTINGS)
                    sendAction(OpenAccountSettingsAction)
                  }
                )
                // Klarna onboarding replaces the Google and e-mail sign-up options
                NoAccount -> LoggedOutHeader(
                  onSignUpWithKlarnaClicked = if(klarnaOnboarding) ::startKlarnaSignUp else null,
                  onSignUpWithGoogleClicked = if(googleSignUpAvailable && !klarnaOnboarding) ::startGoogleSignUp else null,
                  onSignUpWithEmailClicked = if (!klarnaOnboarding) ::startEmailSignUp else null,
                  onLoginClickListener = {
                    analytics.get().dispatch(Analytics.LOGIN)
                    sendAction(StartSignIn)
                  }
                )
              }
            },
            accountId = accountId,
            appVersionName = appVersionName,
            isSelveVioEnabled = isSelveVioEnabled,
            hasSelveVioMissingPermissions = isSelveVioEnabled &&
              (permissionState != PermissionState.BackgroundGranted || !canGoBack),
            onSelveVioChanger = { sendAction(OnSelveVioSettingsChanged) },
            enabledRegions = enabledRegions,
            onRegionChangeClicked = { sendAction(OnRegionSettingsClicked) },
            onCopyIdClick = { sendAction(CopyAccountIdClick(accountId)) },
            onOpenPrivacyPolicyListener = { sendAction(OpenPrivacyPolicyClick) },
            onOpenTermsListener = { sendAction(OpenTermsClick) },
            onLogoutClicked = { sendAction(LogRequestedAction) },
            onDeleteMyAccountClick = { sendAction(DeleteMyAccountRequestedAction) },
            onOpenPermissionsSettings = { sendAction(OpenPermissionsSettings) },
            onOpenBankVerification = {
              analytics.get().dispatch(Analytics.ACCOUNT_VERIFICATION_OPENED)
              sendAction(OpenBankVerification)
            },
            onDeveloperToolsClicked = {
              analytics.get().dispatch(DeveloperToolsOpenedEvent())
              sendAction(OnDeveloperToolsClicked)
            },
            onHelpCenterClicked = { sendAction(OnHelpCenterClicked) }
          )
        }
      )
      .subscribeOn(Schedulers.computation())
      .doOnNext(StateLogger)
      .distinctUntilChanged()
      .onErrorResumeNext(FeedErrorHandler())
      .unsubscribeOn(Schedulers.computation())
      .toLiveData()

  override fun getState(): LiveData<SettingsMainUiState> = uiState

  private fun startKlarnaSignUp() {
    sendAction(StartKlarnaSignUp)
  }

  private fun startGoogleSignUp() {
    sendAction(StartGoogleSignUp)
  }

  private fun startEmailSignUp() {
    sendAction(StartEmailSignUp)
  }

  /**
   * Only the enabled regions reach the UI state. The rest of RegionStates is dropped here.
   */
  private object ValueUnwrapper : Function<RegionStates, Set<RegionInfo>> {
    override fun apply(it: RegionStates) = it.enabledRegions
  }

  private object StateLogger : Consumer<SettingsMainUiState> {
    /**
     * This runs before distinctUntilChanged, so a state equal to the previous one is still logged.
     */
    override fun accept(state: SettingsMainUiState) {
      Logger.d("SettingsMainViewModel next state $state")
    }
  }

  // After a failure the feed is logged and then stays silent
  private class FeedErrorHandler : Function<Throwable, Flowable<SettingsMainUiState>> {
    override fun apply(throwable: Throwable): Flowable<SettingsMainUiState> {
      // The same throwable is logged twice, once under the state class name and once with its
      // message.
      Logger.e(
        throwable,
        "${SettingsMainUiState::class.java.simpleName} feed failed"
      )
      Logger.e(
        throwable, "SettingsMainViewModel " +
          "error on setupMainSettingsFeed observing ${throwable.message}"
      )
      // Returning never() ends the feed without completing it, so the LiveData keeps the last
      // state it received.
      return Flowable.never()
    }
  }

  /**
   * create() takes no arguments, so every dependency comes from injection.
   */
  @AssistedFactory
  interface Factory {
    fun create(): SettingsMainViewModel
  }
}
