/*
 * Runs one of three zero-argument actions chosen by kind, and casts target to the type that kind
 * expects. Kind 0 calls the state's optional onBuyAgainClicked. Kind 1 calls target as an optional
 * lambda. Any other kind launches the activity's assistantLauncher.
 */
package app.giftcard.ui

import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioActivity
import kotlin.jvm.internal.Lambda

class CallbackInvoker2(
    private val kind: Int,
    private val target: Any?,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // A null onBuyAgainClicked makes this click a no-op.
                val results = (target as GiftCardDetailsUiState).onBuyAgainClicked
                results?.invoke()
            }

            1 -> {
                (target as (() -> Unit)?)?.invoke()
            }

            else -> {
                // A target that is not this activity type throws ClassCastException here.
                val launcher = (target as SettingsSelveVioActivity).assistantLauncher
                launcher.launch(Unit, null)
            }
        }
    }
}
