/*
 * Applies a user toggle of the SelveVio setting. It first reports an analytics event for the
 * requested state, then turns the setting off or, when turning it on, enables it only if
 * notifications are on and the permission level is Always. Otherwise it emits to one of the view
 * model's highlight subjects.
 */
package app.ui.assistant

import analytics.events.EmptyDisplayEvent
import analytics.events.VisibilityEvent
import app.permissions.PermissionLevel
import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioViewModel

suspend fun changeSelveVioSetting(
    viewModel: SettingsSelveVioViewModel,
    enabled: Boolean
) {
    val current = viewModel.settingsService.get().isSelveVioEnabled()
    if (enabled) {
        viewModel.analytics.get().report(VisibilityEvent(1))
    } else {
        viewModel.analytics.get().report(EmptyDisplayEvent())
    }

    // Pairs that leave the stored value unchanged (true to true, false to false) match no branch
    // and do nothing, but the event above has already been reported.
    when (current to enabled) {
        true to false -> viewModel.settingsService.get().setSelveVioEnabled(false)

        false to true -> when {
            !viewModel.notificationService.get().isEnabled() -> viewModel.notificationHighlightSubject.emit(
                Unit
            )

            else -> when (viewModel.permissionService.get().permissionLevel()) {
                is PermissionLevel.Always -> viewModel.settingsService.get()
                    .setSelveVioEnabled(true)

                is PermissionLevel.Denied -> viewModel.foregroundHighlightSubject.emit(Unit)
                is PermissionLevel.WhileInUse -> viewModel.backgroundHighlightSubject.emit(Unit)
            }
        }

    }
}
