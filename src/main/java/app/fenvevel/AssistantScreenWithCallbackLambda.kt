/*
 * Reruns HintCard with the captured state, click callback and enabled value on recomposition. Only
 * the changed flags get the lowest bit and pass through updateChangedFlags, the second flags value
 * goes on as captured, and the incoming flags are ignored.
 */
package app.fenvevel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.belnoza.feature.account.ui.assistant.HintCard
import kotlin.jvm.internal.Lambda

class AssistantScreenWithCallbackLambda(
    private val state: AssistantCardState,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
    private val changed: Int,
    private val flags: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override operator fun invoke(composer: Composer, i: Int) {
        var changed: Int = updateChangedFlags(this.changed or 1)
        var flags: Int = this.flags
        HintCard(state, onClick, enabled, composer, changed, flags)
    }
}
