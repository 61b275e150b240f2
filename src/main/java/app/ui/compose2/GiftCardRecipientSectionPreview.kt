/*
 * A composable that shows the loading splash with the green splash animation and the waiting
 * title.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable
import app.ui.compose.LoadingSplashContent
import de.belnoza.ui.R
import app.account.clicks.LoadingSplashModel

@Composable
fun GiftCardRecipientSectionPreview() {
    // It supplies no positive action, no negative action and no end callback.
    LoadingSplashContent(
        LoadingSplashModel(
            R.raw.splash_green,
            title = R.string.title_waiting,
            positiveAction = null,
            negativeAction = null,
            onAnimationEnd = null
        )
    )
}
