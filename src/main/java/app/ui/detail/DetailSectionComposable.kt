/*
 * Chooses between two small composables based on the constructor used: text plus a click handler
 * gives an action link, while a click handler plus a modifier gives the skip button. kind records
 * that choice.
 */
package app.ui.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.belnoza.ui.giftcards.detail.ActionLink
import onboarding.skipButton

@Suppress("ConstructorParameterNaming")
class DetailSectionComposable {

    val onClick: () -> Unit
    val text: String?
    val modifier: Modifier?

    val kind: Int

    constructor(text: String, onClick: () -> Unit) {
        kind = 0

        this.onClick = onClick
        this.text = text
        this.modifier = null
    }

    constructor(onClick: () -> Unit, modifier: Modifier) {
        kind = 1

        this.onClick = onClick
        this.text = null
        this.modifier = modifier
    }

    @Composable
    operator fun invoke() {
        when (kind) {
            // orEmpty and the bare Modifier fallback only satisfy nullability, because in each
            // branch the value was set by the matching constructor.
            0 -> ActionLink(text = text.orEmpty(), onClick = onClick)
            else -> skipButton(onClick = onClick, modifier = modifier ?: Modifier)
        }
    }
}
