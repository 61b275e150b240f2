/*
 * Captures the arguments for SupportingText so the call can be replayed later with a Composer.
 * invoke ignores its own changed argument: it forwards the stored changedFlags with bit 1 set,
 * passed through updateChangedFlags.
 */
package app.scaffold

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import kotlin.jvm.internal.Lambda

class TooltipContentLambda(
    val state: TooltipState,
    val text: String,
    val style: TextStyle,
    val color: Color,
    val modifier: Modifier,
    val changedFlags: Int
) : Function2<Composer, Int, Unit>, Lambda<Unit>(2) {

    override fun invoke(composer: Composer, changed: Int) {
        SupportingText(
            state = state,
            text = text,
            style = style,
            color = color,
            modifier = modifier,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
