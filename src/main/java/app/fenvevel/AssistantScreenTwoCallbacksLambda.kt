/*
 * Reruns AssistantButtons with the same confirm and dismiss callbacks on recomposition. It ignores
 * the incoming flags and passes the captured ones, with the lowest bit set, through
 * updateChangedFlags.
 */
package app.fenvevel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.belnoza.feature.account.ui.assistant.AssistantButtons
import kotlin.jvm.internal.Lambda

class AssistantScreenTwoCallbacksLambda(
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
    private val changed: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, i: Int) {
        val changed = updateChangedFlags(changed or 1)
        AssistantButtons(onConfirm, onDismiss, composer, changed)
    }
}
