/*
 * One-argument callback whose integer kind picks between two handlers. Kind 0 handles the lock
 * toggle on the advanced-settings view model, and any other kind loads a card's front photo; the
 * target and value are cast to match the kind.
 */
package account.settings.ui

import analytics.events.CardSavedEvent
import analytics.events.ScreenLoadedEvent
import android.view.View
import app.cards.detail.OpenStoreDetailsErrorHandler
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedDialog
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedViewModel
import de.belnoza.ui.cards.detail.CardDetailViewModel
import de.belnoza.ui.cards.detail.ProviderOptionConsumer

class SettingsToggleHandler(
    private val kind: Int,
    private val target: Any
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val enabled = value as Boolean
                val vm = target as SettingsAdvancedViewModel
                val lockService = vm.lockService
                // Turning the lock on when the device is not secure leaves the setting unchanged;
                // the lock dialog is shown and no event is sent.
                if (enabled && !lockService.get().isDeviceSecure()) {
                    vm.sendAction(SettingsAdvancedDialog.ShowBelnozaLockDialog)
                } else {
                    // Turning it off always reaches this branch whatever the device security, and
                    // one of two parameterless events follows.
                    lockService.get().setLockEnabled(enabled)
                    val analytics = vm.analytics
                    if (enabled) {
                        analytics.get().dispatch(CardSavedEvent())
                    } else {
                        analytics.get().dispatch(ScreenLoadedEvent())
                    }
                }
            }
            else -> {
                val photoView = value as View
                val vm = target as CardDetailViewModel
                // Results go to ProviderOptionConsumer and errors to OpenStoreDetailsErrorHandler;
                // the returned Disposable replaces the reference held on the view model.
                val disposable = vm.loyaltyCardService.get().frontPhotoFor(vm.cardIdentity)
                    .subscribe(ProviderOptionConsumer(vm), OpenStoreDetailsErrorHandler)
                vm.disposable = disposable
            }
        }
    }

}
