/*
 * Takes the scaffold's inner padding, applies it to a Box and fills the Box according to the
 * state. A state with notificationEnabled gets a loading splash with a disable action and a cancel
 * action. Any other non-null state gets DetailContent with the back callback. A null state leaves
 * only the spacer.
 */
package app.giftcard.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.R
import app.giftcard.actions.StateAction
import app.ui.compose.LoadingSplashContent
import app.account.clicks.LoadingSplashModel
import kotlin.jvm.internal.Lambda

// Scaffold content lambda: shows a splash while notificationEnabled is set,
// otherwise delegates to DetailContent.
class GiftCardDetailsPaddingContent(
    private val state: GiftCardDetailsUiState?,
    private val onBack: () -> Unit,
) : Lambda<Unit>(3), Function3<PaddingValues, Composer, Int, Unit> {
    @Composable
    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        Box(
            modifier = Modifier.padding(padding),
            contentAlignment = Alignment.TopStart,
        ) {
            // Box stacks its children, so this spacer overlaps the content below rather than
            // pushing it down.
            Spacer(Modifier.padding(vertical = 8.dp))
            // The local val is what the null checks below narrow before state's members are read.
            val state = state
            when {
                // This branch is checked first, so a state with notificationEnabled shows the
                // splash instead of the details.
                state != null && state.notificationEnabled -> {
                    // The cancel pair uses CallbackInvoker2 kind 0, which runs
                    // state.onBuyAgainClicked if it is set. The disable pair uses StateAction(1,
                    // state).
                    LoadingSplashContent(
                        LoadingSplashModel(
                            R.raw.giftcard_waiting,
                            R.string.progressive_lock_notification_loading_splash_title,
                            R.string.progressive_lock_notification_loading_splash_description,
                            Pair(R.string.progressive_lock_notification_disable_action, StateAction(1, state)),
                            null,
                            Pair(R.string.base_cancel, CallbackInvoker2(0, state)),
                            336,
                        ),
                        null,
                    )
                }

                // Only reached when notificationEnabled is false.
                state != null -> {
                    DetailContent(state, onBack)
                }
            }
        }
    }
}
