/*
 * Handles the assistant toggle. It always records an analytics event for the requested direction.
 * Then it either turns the stored setting off, or, when turning it on, checks the notification
 * permission and then the location permission, and highlights the first missing one instead of
 * enabling.
 */
package app.fenvevel

import app.analytics.events.ReporterActionEvent
import app.analytics.events.SwitchEvent2
import app.permissions.PermissionLevel
import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioViewModel

suspend fun onChangeSelveVioSetting(viewModel: SettingsSelveVioViewModel, enabled: Boolean) {
    val isCurrentlyEnabled = viewModel.settingsService.get().isSelveVioEnabled()
    if (enabled) {
        viewModel.analytics.get().dispatch(SwitchEvent2(1))
    } else {
        viewModel.analytics.get().dispatch(ReporterActionEvent())
    }

    // If the request matches the stored state, only the analytics event happens. For example,
    // enabled=true while already enabled skips both branches.
    if (isCurrentlyEnabled && !enabled) {
        viewModel.settingsService.get().setSelveVioEnabled(false)
    } else if (!isCurrentlyEnabled && enabled) {
        // Notifications are checked first, so with both permissions missing only the notification
        // highlight fires.
        if (!viewModel.notificationService.get().areNotificationsEnabled()) {
            viewModel.notificationHighlightSubject.onNext(Unit)
        } else {
            // Denied asks for foreground location and WhileInUse asks for the background upgrade.
            // Only Always actually enables the setting.
            when (viewModel.permissionService.get().getLocationPermission()) {
                is PermissionLevel.Denied -> viewModel.foregroundHighlightSubject.onNext(Unit)
                is PermissionLevel.WhileInUse -> viewModel.backgroundHighlightSubject.onNext(Unit)
                is PermissionLevel.Always -> viewModel.settingsService.get().setSelveVioEnabled(true)
            }
        }
    }
}
