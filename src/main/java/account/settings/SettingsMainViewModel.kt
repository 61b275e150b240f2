/*
 * Builds the main settings screen state by joining five reactive sources with combineLatest into
 * one SettingsMainUiState, which it exposes as LiveData. Each state carries click callbacks that
 * turn user input into SettingsAction values through sendAction. The state is logged on each
 * emission and duplicates are then dropped. An error ends the feed with no new states.
 */
package account.settings

import account.AccountService
import account.settings.SettingsAction.*
import account.settings.SettingsMainUiState.AccountHeader.*
import accountrecovery.Credential2
import accountrecovery.firstCredential
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.analytics.events.DeveloperToolsOpenedEvent
import app.factories.EventSink
import app.permission.PermissionProvider
import app.permission.PermissionState
import app.region.RegionRepository
import app.region.RegionState
import app.model.Region2
import di.factory.FeatureAvailabilityService
import app.settings4.SettingsService
import dagger.Lazy
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.providers.DeviceManager
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.reactive.asPublisher
import logging.Logger
import app.notifications.CardRepository
import ui.mvi.BaseViewModel

/**
 * Every dependency except featureAvailabilityService is wrapped in Lazy and resolved with get()
 * only when it is used.
 */
class SettingsMainViewModel @AssistedInject constructor(
  private val accountService: Lazy<AccountService>,
  private val settingsService: Lazy<SettingsService>,
  private val permissionService: Lazy<PermissionProvider>,
  private val analytics: Lazy<EventSink>,
  private val notificationService: Lazy<CardRepository>,
  private val regionService: Lazy<RegionRepository>,
  private val deviceManager: Lazy<DeviceManager>,
  private val featureAvailabilityService: FeatureAvailabilityService
) : BaseViewModel<SettingsAction, SettingsMainUiState>() {
  /**
   * Read inside the combiner only for anonymous accounts when klarnaOnboarding is false. After the
   * first read the value is cached for this ViewModel's lifetime.
   */
  private val googleSignUpAvailable by lazy {
    featureAvailabilityService.isPlayServicesAvailable()
  }

  /**
   * combineLatest emits nothing until every source has emitted once, then emits again whenever any
   * source emits. The flow source emits one value and completes, and its last value is kept. If
   * sessionStore is null, the !! throws and the feed goes to FeedErrorHandler.
   */
  private val uiState: LiveData<SettingsMainUiState> =
    Flowable
      .combineLatest(
        accountService.get().observeAccountCredentialState(),
        permissionService.get().observeLocationPermission(),
        settingsService.get().selveVioEnabled,
        regionService.get().observeState().map(ValueUnwrapper),
        flow { emit(featureAvailabilityService.isVelveViaSupported()) }.asPublisher(),
        { accountRegistration, permissionState, isSelveVioEnabled, enabledRegions, klarnaOnboarding ->
          val account = accountService.get().sessionStore!!
          val accountId = account.id.value
          val appVersionName = deviceManager.get().getAppVersion()
          // Read at combine time, not observed. A change shows only when one of the five sources
          // next emits.
          val canGoBack = notificationService.get().isEmpty()
          // Example: if isSelveVioEnabled is true, the permission is BackgroundGranted and
          // isEmpty() is true, hasSelveVioMissingPermissions is false. If isEmpty() is false, it
          // becomes true. If isSelveVioEnabled is false, it is always false.
          SettingsMainUiState(
            accountHeader = when (val credential = accountRegistration.firstCredential()) {
              is Credential2.Email -> Account2.EmailAccount(credential.name)
              is Credential2.Google -> Account2.GoogleAccount(credential.name, credential.email)
              is Credential2.Facebook -> Account2.FacebookAccount(credential.name)
              is Credential2.Klarna -> Account2.KlarnaAccount(credential.email)
              else -> Account2.NoAccount
            }.let { accountType ->
              when (accountType) {
                is Account2.EmailAccount, is Account2.GoogleAccount, is Account2.KlarnaAccount, is Account2.FacebookAccount -> Registered(
                  accountType = accountType,
                  onManageAccountClick = { sendAction(ManageAccount) }
                )
                // Klarna onboarding replaces the Google and e-mail sign-up options
                Account2.NoAccount -> Anonymous(
                  onSignUpWithKlarnaClick = if (klarnaOnboarding) ::startKlarnaSignUp else null,
                  onSignUpWithGoogleClick = if (googleSignUpAvailable && !klarnaOnboarding) ::startGoogleSignUp else null,
                  onSignUpWithEmailClick = if (!klarnaOnboarding) ::startEmailSignUp else null,
                  onLogInFooterClick = { sendAction(LogIn) }
                )
              }
            },
            accountId = accountId,
            appVersion = appVersionName,
            isSelveVioEnabled = isSelveVioEnabled,
            hasSelveVioMissingPermissions = isSelveVioEnabled &&
              (permissionState != PermissionState.BackgroundGranted || !canGoBack),
            onSelveVioRequest = { sendAction(OpenSelveVio) },
            regions = enabledRegions,
            onRegionSettingsRequest = { sendAction(OpenRegionSettings) },
            onAccountIdClick = { sendAction(CopyAccountId(accountId)) },
            onPrivacyPolicyClick = { sendAction(OpenPrivacyPolicy) },
            onTermsClick = { sendAction(OpenTerms) },
            onLicencesClick = { sendAction(OpenLicences) },
            onSettingsAdvancedRequest = { sendAction(OpenSettingsAdvanced) },
            onSettingsHelpRequest = { sendAction(OpenSettingsHelp) },
            onReportProblemRequest = { sendAction(StartReportProblem(account.id, deviceManager.get().getDeviceId())) },
            onRateAppRequest = { sendAction(RateApp) },
            onDeveloperSettingsClick = {
              analytics.get().dispatch(DeveloperToolsOpenedEvent())
              sendAction(OpenDeveloperSettings)
            }
          )
        }
      )
      .subscribeOn(Schedulers.computation())
      .doOnNext(StateLogger)
      .distinctUntilChanged()
      .onErrorResumeNext(FeedErrorHandler())
      .unsubscribeOn(Schedulers.computation())
      .toLiveData()

  /**
   * Publishes the single feed built at construction, so every observer shares one pipeline.
   */
  override val uiStates: LiveData<SettingsMainUiState> = uiState

  /**
   * Passed as method references into Anonymous, or replaced by null when that sign-up option is
   * not offered. With klarnaOnboarding true, only the Klarna and log-in callbacks are set.
   */
  private fun startKlarnaSignUp() {
    sendAction(SignUpWithKlarna)
  }

  private fun startGoogleSignUp() {
    sendAction(SignUpWithGoogle)
  }

  private fun startEmailSignUp() {
    sendAction(SignUpWithEmail)
  }

  /**
   * Reduces each RegionState to its enabled region set, and that set becomes the regions field of
   * the state.
   */
  private object ValueUnwrapper : Function<RegionState, Set<Region2>> {
    override fun apply(it: RegionState) = it.enabledRegions
  }

  /**
   * Runs before distinctUntilChanged, so a state is logged even when it is later dropped as a
   * duplicate.
   */
  private object StateLogger : Consumer<SettingsMainUiState> {
    override fun accept(state: SettingsMainUiState) {
      Logger.d("SettingsMainViewModel next state $state")
    }
  }

  // After a failure the feed is logged and then stays silent
  private class FeedErrorHandler : Function<Throwable, Flowable<SettingsMainUiState>> {
    /**
     * Logs the same throwable twice: once under the state class name and once with its message.
     */
    override fun apply(throwable: Throwable): Flowable<SettingsMainUiState> {
      Logger.e(
        throwable,
        "${SettingsMainUiState::class.java.simpleName} feed failed"
      )
      Logger.e(
        throwable, "SettingsMainViewModel " +
          "error on setupMainSettingsFeed observing ${throwable.message}"
      )
      // The returned stream neither completes nor errors, so the LiveData keeps the last state it
      // delivered and observers never see the failure.
      return Flowable.never()
    }
  }

  /**
   * create takes no assisted parameters. Every dependency comes from the injected constructor.
   */
  @AssistedFactory
  interface Factory {
    fun create(): SettingsMainViewModel
  }
}
