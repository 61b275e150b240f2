/*
 * Bundles the arguments of one earlier composable call so that the call can be repeated when its
 * scope recomposes. The kind value picks SendCodeContent or showSurfaceItem, and the stored
 * argument and target must match the types that branch casts to.
 */
package account.ui.navigation

import androidx.compose.runtime.Composer
import de.belnoza.belnoza.feature.account.ui.change.login.SendCodeContent
import de.belnoza.ui.giftcards.claim.ClaimState
import de.belnoza.ui.giftcards.claim.OnBackPressedReference
import de.belnoza.ui.giftcards.claim.showSurfaceItem

/** Re-invokes the composable selected by [kind] with the same arguments when its scope recomposes. */
class ClaimContentLambda(
    val argument: Any?,
    val target: () -> Unit,
    val modifier: n0.h_2,
    val flags: Int,
    val kind: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The stored flags with bit 1 set are used; the changed value passed to invoke is
                // not read.
                val updatedFlags = P2.b_2.d(flags or 1)
                SendCodeContent(argument as String, target, modifier, composer, updatedFlags)
            }
            else -> {
                val updatedFlags = P2.b_2.d(flags or 1)
                // Any kind other than 0 lands here and needs a ClaimState argument and an
                // OnBackPressedReference target, or a cast throws.
                showSurfaceItem(argument as ClaimState, target as OnBackPressedReference, modifier, composer, updatedFlags)
            }
        }
    }
}
