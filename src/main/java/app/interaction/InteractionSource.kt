/*
 * Declares a source whose interactions are published on a shared flow for collectors to subscribe
 * to.
 */
package app.interaction

import androidx.compose.runtime.Stable
import kotlinx.coroutines.flow.MutableSharedFlow

@Stable
interface InteractionSource {
    val interactions: MutableSharedFlow<Interaction>
}
