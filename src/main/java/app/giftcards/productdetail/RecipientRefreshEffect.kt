package app.giftcards.productdetail

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

// Waits briefly, then scrolls the recipient section into view.
@OptIn(ExperimentalFoundationApi::class)
internal suspend fun RecipientRefreshEffect(recipientState: BringIntoViewRequester) {
    // Suspends 200 ms first, so cancelling the launching scope within that window skips the
    // scroll.
    delay(200)
    recipientState.bringIntoView()
}
