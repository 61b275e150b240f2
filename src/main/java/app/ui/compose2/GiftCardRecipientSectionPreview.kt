package app.ui.compose2

import androidx.compose.runtime.Composable
import app.ui.compose.LoadingSplashContent
import de.belnoza.ui.R
import splash.LoadingSplashState

@Composable
fun GiftCardRecipientSectionPreview() {
    LoadingSplashContent(
        LoadingSplashState(
            R.raw.splash_green,
            title = R.string.title_waiting,
            positiveAction = null,
            negativeAction = null,
            onAnimationEnd = null
        )
    )
}
