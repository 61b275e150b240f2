/*
 * Stores the arguments for one of two composable calls and replays that call when invoked with a
 * Composer. Each constructor fixes kind and fills the shared fields in its own order. invoke casts
 * the fields back to the types that kind expects. The changedFlags argument is not used; the flags
 * always come from the stored changed value.
 */
package app.giftcard.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.migration.RenviZaContent
import kotlin.jvm.internal.Lambda

// Recompose callback for GiftCardDetailsScaffold (kind 0) and RenviZaContent (kind 1).
class ComposableLambdaWrapper : Lambda<Unit>, Function2<Composer, Int, Unit> {
    /**
     * Set to 0 or 1 by the constructors, but invoke treats any value other than 0 as the
     * RenviZaContent case.
     */
    private val kind: Int
    private val first: Any?
    private val second: Function<*>
    private val third: Function<*>
    private val modifier: Modifier
    private val changed: Int

    /**
     * Kind 0 stores the state in first, onMoreClick in second and onBackClick in third. invoke
     * relies on that order to pass them back to GiftCardDetailsScaffold.
     */
    constructor(
        state: GiftCardDetailsUiState,
        onMoreClick: () -> Unit,
        onBackClick: () -> Unit,
        modifier: Modifier,
        changed: Int,
    ) : super(2) {
        kind = 0
        first = state
        second = onMoreClick
        third = onBackClick
        this.modifier = modifier
        this.changed = changed
    }

    /**
     * Kind 1 holds the arguments for RenviZaContent. first and second are content lambdas,
     * and third is the overlay.
     */
    constructor(
        modifier: Modifier,
        content: (Composer, Int) -> Unit,
        paddingContent: (Composer, Int) -> Unit,
        overlayContent: ComposableLambda,
        changed: Int,
    ) : super(2) {
        kind = 1
        this.modifier = modifier
        first = content
        second = paddingContent
        third = overlayContent
        this.changed = changed
    }

    override fun invoke(composer: Composer, changedFlags: Int) {
        when (kind) {
            0 -> {
                // OR-ing 1 sets the lowest bit before updateChangedFlags adjusts the value; for
                // example, a stored changed of 6 becomes 7.
                val flags = updateChangedFlags(changed or 1)
                GiftCardDetailsScaffold(
                    first as GiftCardDetailsUiState,
                    second as () -> Unit,
                    third as () -> Unit,
                    modifier,
                    composer,
                    flags,
                )
            }

            else -> {
                val flags = updateChangedFlags(changed or 1)
                // Here the modifier goes first, unlike in kind 0, where it follows the lambdas;
                // the fields must be passed in RenviZaContent's parameter order.
                RenviZaContent(
                    modifier,
                    first as (Composer, Int) -> Unit,
                    second as (Composer, Int) -> Unit,
                    third as ComposableLambda,
                    composer,
                    flags,
                )
            }
        }
    }
}
