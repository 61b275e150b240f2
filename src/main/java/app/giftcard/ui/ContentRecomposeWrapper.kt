/*
 * Kind 0 re-invokes GiftCardDetailScreen with a state and an optional CardInfo. Kind 1 re-invokes
 * ShutdownBanner with a LocalDate and a Modifier. Any other kind re-invokes CloseButton with a
 * click lambda and a Modifier. first and second must hold the types that kind expects, or the
 * casts throw.
 */
package app.giftcard.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.migration.CloseButton
import app.shutdown.ShutdownBanner
import app.ui.compose.CardInfo
import java.time.LocalDate
import kotlin.jvm.internal.Lambda

// Recompose callback shared by several composables; [kind] selects the one to re-invoke.
class ContentRecomposeWrapper(
    private val changed: Int,
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        when (kind) {
            0 -> {
                // Each branch sets the lowest bit of the stored changed value before
                // updateChangedFlags; for example, 0 becomes 1.
                val flags = updateChangedFlags(changed or 1)
                GiftCardDetailScreen(
                    first as GiftCardDetailsUiState,
                    second as CardInfo?,
                    composer,
                    flags,
                )
            }

            1 -> {
                val flags = updateChangedFlags(changed or 1)
                ShutdownBanner(
                    first as LocalDate,
                    second as Modifier,
                    composer,
                    flags,
                )
            }

            else -> {
                val flags = updateChangedFlags(changed or 1)
                // In both of the last two kinds, second is the Modifier and only first changes
                // type.
                val modifier = second as Modifier
                CloseButton(
                    first as () -> Unit,
                    modifier,
                    composer,
                    flags,
                )
            }
        }
    }
}
