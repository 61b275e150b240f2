/*
 * Renders the send label for a gift card button row. It resolves the gift_card_send string through
 * f1_2.z and b_2.w, picks a text color and passes both to i7_2.b.
 */
package app.giftcard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.Color
import app.contrast.ContrastColors
import app.net.f1_2
import de.belnoza.belnoza.R
import ja.b_2
import app.util2.i7_2
import app.util2.n0_2
import app.util2.o0_2

@OptIn(InternalComposeApi::class)
class SendGiftCardButtonContent(private val priceInfo: ContrastColors?) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(buttonScope: RowScope, composer: Composer, i: Int) {
        // Skip when nothing changed and recomposition may be skipped
        if ((i and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val text = b_2.w(f1_2.z(R.string.gift_card_send, composer), composer, 0)
            // This is null when priceInfo or its tone is null; otherwise the tone's color value is
            // wrapped in a Color.
            val customColor: Color? = priceInfo?.tone?.let { Color(it.color) }
            // The start and end group calls must stay paired so that the consume call sits in its
            // own replaceable group.
            composer.startReplaceableGroup(-2062551778)
            // Fall back to the theme color when no custom color is set
            val color = customColor ?: (composer.consume(o0_2.a_5) as n0_2).b()
            composer.endReplaceableGroup()
            i7_2.b(
                text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131066
            )
        }
    }
}
