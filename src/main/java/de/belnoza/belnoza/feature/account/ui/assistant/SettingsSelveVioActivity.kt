/*
 * Drives a permission assistant. The Compose screen emits events, and the activity answers each
 * one by requesting foreground location, background location or notification permission through
 * launchers registered in advance. Each result is checked against the actual permission state. A
 * granted request dispatches an analytics event, a permanently denied one shows a dialog that can
 * open the app's system settings, and any other denial is reported to the view model. The activity
 * also increments a resume counter held by the view model on every resume.
 */
package de.belnoza.belnoza.feature.account.ui.assistant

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
import ui.mvi.BaseMviActivity
import contract.OpenLoginContract
import contract.OpenAccountContract
import dagger.internal.DoubleCheck
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.assistant.AssistantEvent
import de.belnoza.belnoza.feature.account.ui.assistant.SelveVioState
import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioViewModel
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.permissions.PermissionGroups
import app.permissions.hasPermission
import app.permissions.isPermanentlyDenied
import app.permissions.showSettingsDialog
import app.designsystem.bubble.AppTheme

class SettingsSelveVioActivity :
  BaseMviActivity<AssistantEvent, SelveVioState, SettingsSelveVioViewModel>() {

  lateinit var viewModelFactory: SettingsSelveVioViewModel.Factory

  override val viewModel: SettingsSelveVioViewModel by viewModels {
    SettingsSelveVioViewModelProviderFactory(this)
  }

  override fun inject() {
    // Dependencies are taken from the app-wide component instead of an injection framework
    val component = AppComponent.instance as AppComponentImpl
    lockService = DoubleCheck.lazy(component.lockServiceProvider)
    viewModelFactory = component.settingsSelveVioViewModelFactoryProvider.get()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // This analytics event is dispatched on every onCreate, so it repeats when a configuration
    // change recreates the activity.
    viewModel.analytics.get().dispatch(PermissionPageEvent(3))
    setContent {
      AppTheme {
        SettingsSelveVioScreen(this@SettingsSelveVioActivity)
      }
    }
  }

  override fun onResume() {
    super.onResume()
    val resumeCount = viewModel.resumeCount
    // The counter starts from 0 when the subject holds no value yet. The first resume therefore
    // publishes 1, the second 2, and so on.
    resumeCount.onNext((resumeCount.value ?: 0) + 1)
  }

  override fun onUiAction(uiAction: AssistantEvent) {
    when (uiAction) {
      // Each launcher was registered together with its input, so launch(Unit) sends that preset
      // permission request.
      AssistantEvent.AssistantEventFirst -> foregroundLocationLauncher.launch(Unit)
      AssistantEvent.AssistantEventSecond -> {
        // Background location is a separate runtime permission only from Android 10 (Q). Below
        // that version the request is skipped and only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          backgroundLocationLauncher.launch(Unit)
        } else {
          app.logging.Logger2.d(AssertionError("Requested Background permission pre Q"))
        }
      }
      AssistantEvent.AssistantEventThird -> {
        // From Android 13 notifications need the POST_NOTIFICATIONS runtime permission. Older
        // versions go through notificationResultLauncher and then read whether notifications are
        // enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          notificationLauncher.launch(Unit)
        } else {
          notificationResultLauncher.launch(Unit)
        }
      }
    }
  }

  /**
   * Registering in a property initializer happens during construction, before the activity starts,
   * which the Activity Result API requires.
   */
  private val foregroundLocationLauncher = registerForActivityResult(
    ActivityResultContracts.RequestMultiplePermissions(),
    PermissionGroups.PERMISSION_GROUP_NAME_LOCATION
  ) { result ->
    val granted =
      PermissionGroups.PERMISSION_GROUP_NAME_LOCATION.all { result.getOrDefault(it, false) }
    // granted needs every permission in the location group, while a single permanently denied
    // member is enough for the settings route. For example, with two permissions where only one is
    // granted, granted is false, and if the other is permanently denied the dialog is shown.
    val permanentlyDenied =
      PermissionGroups.PERMISSION_GROUP_NAME_LOCATION.any { isPermanentlyDenied(it) }
    app.logging.Logger2.d(
      "SettingsSelveVioActivity::foregroundLocationPermissionRequest:result granted: $granted, permanentlyDenied: $permanentlyDenied"
    )
    // The branches are tried in order, so a full grant wins even if some permission also reports
    // permanent denial.
    when {
      granted ->
        viewModel.analytics.get().dispatch(PermissionPageEvent(5))
      permanentlyDenied -> {
        // The dialog's action opens this app's details page in system settings. The view model's
        // denial handler is passed as the other callback.
        showSettingsDialog(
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
          viewModel::onForegroundLocationPermissionDenied
        )
      }
      else ->
        viewModel.onForegroundLocationPermissionDenied()
    }
  }

  private val foregroundLocationResultLauncher =
    registerForActivityResult(OpenAccountContract()) {
      // Here both flags are read from the live permission state after the contract returns, not
      // from the contract's output.
      val granted = PermissionGroups.PERMISSION_GROUP_NAME_LOCATION.all { hasPermission(it) }
      val permanentlyDenied =
        PermissionGroups.PERMISSION_GROUP_NAME_LOCATION.any { isPermanentlyDenied(it) }
      app.logging.Logger2.d(
        "SettingsSelveVioActivity::foreground location permission request result granted: $granted, permanentlyDenied: $permanentlyDenied"
      )
      when {
        granted -> viewModel.analytics.get().dispatch(PermissionPageEvent(5))
        else -> viewModel.onForegroundLocationPermissionDenied()
      }
    }

  /**
   * The request input is the background location permission alone, and a true result counts as
   * granted with no further check.
   */
  private val backgroundLocationLauncher = registerForActivityResult(
    ActivityResultContracts.RequestPermission(),
    "android.permission.ACCESS_BACKGROUND_LOCATION"
  ) { granted ->
    val permanentlyDenied =
      isPermanentlyDenied("android.permission.ACCESS_BACKGROUND_LOCATION")
    app.logging.Logger2.d(
      "SettingsSelveVioActivity::backgroundLocationPermissionRequest:result granted: $granted, permanentlyDenied: $permanentlyDenied"
    )
    when {
      granted ->
        viewModel.analytics.get().dispatch(PermissionPageEvent(5))
      // This is the same settings route as for foreground location, but a denial goes to the
      // background-specific handler.
      permanentlyDenied -> {
        showSettingsDialog(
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
    registerForActivityResult(OpenAccountContract()) {
      val granted =
        hasPermission("android.permission.ACCESS_BACKGROUND_LOCATION")
      val permanentlyDenied =
        isPermanentlyDenied("android.permission.ACCESS_BACKGROUND_LOCATION")
      app.logging.Logger2.d(
        "SettingsSelveVioActivity::background location permission request result granted: $granted, permanentlyDenied: $permanentlyDenied"
      )
      when {
        granted ->
          viewModel.analytics.get().dispatch(PermissionPageEvent(5))
        else ->
          viewModel.onBackgroundLocationPermissionDenied()
      }
    }

  private val notificationLauncher = registerForActivityResult(
    ActivityResultContracts.RequestPermission(),
    "android.permission.POST_NOTIFICATIONS"
  ) { result ->
    val permanentlyDenied =
      isPermanentlyDenied("android.permission.POST_NOTIFICATIONS")
    // A granted permission still counts as denied when notifications are turned off for the app,
    // so both must hold. For example, a true result with notifications disabled falls through to
    // the later branches.
    val granted = result && viewModel.notificationService.get().areNotificationsEnabled()
    app.logging.Logger2.d(
      "SettingsSelveVioActivity::notificationPermissionRequest:result granted: $granted, permanentlyDenied: $permanentlyDenied"
    )
    when {
      granted ->
        viewModel.analytics.get()
          .dispatch(PermissionPageEvent(15))
      permanentlyDenied -> {
        showSettingsDialog(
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
    registerForActivityResult(OpenLoginContract()) {
      // This launcher is only used below Android 13, where there is no runtime notification
      // permission, so the notification setting alone decides the outcome.
      val notificationPermissionGranted =
        viewModel.notificationService.get().areNotificationsEnabled()
      // Below Android 13 the logged permanentlyDenied value is reported as true without asking the
      // system.
      app.logging.Logger2.d(
        "SettingsSelveVioActivity::notification permission request result granted: $notificationPermissionGranted, permanentlyDenied: ${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) isPermanentlyDenied("android.permission.POST_NOTIFICATIONS") else true}"
      )
      when {
        notificationPermissionGranted ->
          viewModel.analytics.get().dispatch(PermissionPageEvent(15))
        else ->
          viewModel.onNotificationPermissionDenied()
      }
    }
}
