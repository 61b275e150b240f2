/*
 * Composable content for the clickout collection. It reads the shared UI state on each run and
 * draws the collection's elements with OfferCollectionList. For any other state, including null,
 * it finishes the fragment's activity.
 */
package app.offers.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import de.belnoza.belnoza.feature.offers.ui.JobStateValue

internal class ClickoutBottomSheetLambda(
    private val fragment: OffersFragment,
    private val uiState: State<JobStateValue?>,
) : Function2<Composer?, Int, Unit> {

    override fun invoke(p1: Composer?, p2: Int) {
        // Only skip when nothing changed and the composer allows skipping
        if (p2 and 0xB != 2 || !p1!!.skipping) {
            // Reading uiState.value during composition subscribes this content, so a new state
            // value makes it run again. finish is called from inside composition.
            when (val state = uiState.value) {
                is JobStateValue.OfferPage.ClickoutCollection -> {
                    // Passes the collection's element list, null for the next parameter, and a
                    // default mask of 0x2.
                    OfferCollectionList(
                        state.a,
                        null, p1!!, 0x0, 0x2
                    )
                }

                else -> fragment.requireActivity().finish()
            }
        } else p1.skipToGroupEnd()
    }
}
