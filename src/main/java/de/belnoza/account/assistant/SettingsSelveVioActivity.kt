package de.belnoza.account.assistant

import analytics.PermissionPageEvent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.registerForActivityResult
import androidx.activity.viewModels
import base.BaseActivity
import contract.CANotificationPermissionContract
import contract.CAPermissionContract
import de.belnoza.belnoza.R
import di.AppComponent
import hint.AccountHintUtil
import javax.inject.Inject
import permission.PermissionUtil
import permission.isPermanentlyDenied
import permission.isPermissionGranted
import permission.justStartTheSettings
import app.designsystem.bubble.AppTheme

class SettingsSelveVioActivity :
  BaseActivity<SettingsSelveVioAction, SettingsSelveVioViewModel>() {

  @Inject lateinit var viewModelFactory: SettingsSelveVioViewModel.Factory
  @Inject lateinit var tracker: AccountHintUtil

  override val viewModel: SettingsSelveVioViewModel by viewModels {
    SettingsSelveVioViewModelProviderFactory(this)
  }

  override fun inject() {
    AppComponent.instance.inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Tracked on every onCreate, including recreation after a configuration change.
    viewModel.analytics.get().track(PermissionPageEvent(3))
    setContent {
      AppTheme {
        SettingsSelveVioScreen(this@SettingsSelveVioActivity)
      }
    }
  }

  override fun onResume() {
    super.onResume()
    val resumeCount = viewModel.resumeCount
    // An unset count is treated as 0, so the first resume stores 1.
    resumeCount.d((resumeCount.k() ?: 0) + 1)
  }

  override fun onUiAction(uiAction: SettingsSelveVioAction) {
    when (uiAction) {
      SettingsSelveVioAction.ForegroundLocation -> foregroundLocationLauncher.launch(Unit)
      SettingsSelveVioAction.BackgroundLocation -> {
        // ACCESS_BACKGROUND_LOCATION is a separate runtime permission only from Android 10 (Q). On
        // older versions nothing is requested and an error is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          backgroundLocationLauncher.launch(Unit)
        } else {
          app.logging.Logger2.d(AssertionError("Requested Background permission pre Q"))
        }
      }
      SettingsSelveVioAction.Notification -> {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13. Older versions use the
        // other contract, and its result is read from areNotificationsEnabled().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          notificationLauncher.launch(Unit)
        } else {
          notificationResultLauncher.launch(Unit)
        }
      }
    }
  }

  /**
   * Launchers are property initializers because registerForActivityResult must run before the
   * activity reaches STARTED.
   */
  private val foregroundLocationLauncher = registerForActivityResult(
    ActivityResultContracts.RequestMultiplePermissions(),
    PermissionUtil.FINE_AND_BACKGROUND_LOCATION
  ) { result ->
    val granted =
      PermissionUtil.FINE_AND_BACKGROUND_LOCATION.all { result.getOrDefault(it, false) }
    val permanentlyDenied =
      PermissionUtil.FINE_AND_BACKGROUND_LOCATION.any { isPermanentlyDenied(this, it) }
    app.logging.Logger2.a(
      "SettingsSelveVioActivity::foregroundLocationPermissionRequest:result granted: $granted, permanentlyDenied: $permanentlyDenied"
    )
    when {
      granted ->
        viewModel.analytics.get().track(PermissionPageEvent(5))
      // Checked only after a refusal. For a permanently denied permission the system shows no
      // dialog, so the user is offered the settings route, with the denial callback as the other
      // outcome.
      permanentlyDenied -> {
        justStartTheSettings(
          R.string.settings_card_assistant_missing_location_permission_card_title,
          R.string.permission_name_location,
          {
            // Opens this app's page in system settings, where a permanently denied permission can
            // still be granted.
            startActivity(
              Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null)
              )
            )
          },
          viewModel::onForegroundLocationPermissionDenied
        )
      }
      else ->
        viewModel.onForegroundLocationPermissionDenied()
    }
  }

  private val foregroundLocationResultLauncher =
    registerForActivityResult(CAPermissionContract()) {
      val granted = PermissionUtil.FINE_AND_BACKGROUND_LOCATION.all { isPermissionGranted(it) }
      val permanentlyDenied =
        PermissionUtil.FINE_AND_BACKGROUND_LOCATION.any { isPermanentlyDenied(this, it) }
      app.logging.Logger2.a(
        "SettingsSelveVioActivity::foreground location permission request result granted: $granted, permanentlyDenied: $permanentlyDenied"
      )
      when {
        granted -> viewModel.analytics.get().track(PermissionPageEvent(5))
        else -> viewModel.onForegroundLocationPermissionDenied()
      }
    }

  private val backgroundLocationLauncher = registerForActivityResult(
    ActivityResultContracts.RequestPermission(),
    "android.permission.ACCESS_BACKGROUND_LOCATION"
  ) { granted ->
    val permanentlyDenied =
      isPermanentlyDenied(this, "android.permission.ACCESS_BACKGROUND_LOCATION")
    app.logging.Logger2.a(
      "SettingsSelveVioActivity::backgroundLocationPermissionRequest:result granted: $granted, permanentlyDenied: $permanentlyDenied"
    )
    when {
      granted ->
        viewModel.analytics.get().track(PermissionPageEvent(5))
      permanentlyDenied -> {
        justStartTheSettings(
          R.string.settings_card_assistant_missing_location_permission_card_title,
          R.string.permission_name_location,
          {
            startActivity(
              Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null)
              )
            )
          },
          viewModel::onBackgroundLocationPermissionDenied
        )
      }
      else ->
        viewModel.onBackgroundLocationPermissionDenied()
    }
  }

  private val backgroundLocationResultLauncher =
    registerForActivityResult(CAPermissionContract()) {
      val granted =
        isPermissionGranted("android.permission.ACCESS_BACKGROUND_LOCATION")
      val permanentlyDenied =
        isPermanentlyDenied(this, "android.permission.ACCESS_BACKGROUND_LOCATION")
      app.logging.Logger2.a(
        "SettingsSelveVioActivity::background location permission request result granted: $granted, permanentlyDenied: $permanentlyDenied"
      )
      when {
        granted ->
          viewModel.analytics.get().track(PermissionPageEvent(5))
        else ->
          viewModel.onBackgroundLocationPermissionDenied()
      }
    }

  private val notificationLauncher = registerForActivityResult(
    ActivityResultContracts.RequestPermission(),
    "android.permission.POST_NOTIFICATIONS"
  ) { result ->
    val permanentlyDenied =
      isPermanentlyDenied(this, "android.permission.POST_NOTIFICATIONS")
    // Granting the permission is not enough. Notifications can still be off for the app, so both
    // conditions must hold.
    val granted = result && viewModel.notificationService.get().areNotificationsEnabled()
    app.logging.Logger2.a(
      "SettingsSelveVioActivity::notificationPermissionRequest:result granted: $granted, permanentlyDenied: $permanentlyDenied"
    )
    when {
      granted ->
        viewModel.analytics.get()
          .track(PermissionPageEvent(15))
      permanentlyDenied -> {
        justStartTheSettings(
          R.string.settings_card_assistant_missing_notification_permission_card_title,
          R.string.permission_name_notification,
          {
            startActivity(
              Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null)
              )
            )
          },
          viewModel::onNotificationPermissionDenied
        )
      }
      else ->
        viewModel.onNotificationPermissionDenied()
    }
  }

  private val notificationResultLauncher =
    registerForActivityResult(CANotificationPermissionContract()) {
      val notificationPermissionGranted =
        viewModel.notificationService.get().areNotificationsEnabled()
      app.logging.Logger2.a(
        "SettingsSelveVioActivity::notification permission request result granted: $notificationPermissionGranted, permanentlyDenied: ${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) isPermanentlyDenied(
          this,
          "android.permission.POST_NOTIFICATIONS"
        ) else true}"
      )
      when {
        notificationPermissionGranted ->
          viewModel.analytics.get().track(PermissionPageEvent(15))
        else ->
          viewModel.onNotificationPermissionDenied()
      }
    }
}
