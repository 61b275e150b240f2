/*
 * Reruns AssistantHeader when its recompose scope restarts. It ignores the incoming flags and
 * passes the captured ones, with the lowest bit set, through updateChangedFlags.
 */
package app.fenvevel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.belnoza.feature.account.ui.assistant.AssistantHeader
import kotlin.jvm.internal.Lambda

class AssistantScreenBodyLambda(private val changed: Int) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override operator fun invoke(composer: Composer, i: Int) {
        val flags: Int = updateChangedFlags(changed or 1)
        AssistantHeader(composer, flags)
    }
}
