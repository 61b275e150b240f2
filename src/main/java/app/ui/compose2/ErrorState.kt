package app.ui.compose2

import androidx.compose.runtime.Composable
import app.ui.compose.LoadingSplashContent
import app.account.clicks.LoadingSplashModel

/**
 * Shows the no-internet animation and title with the default modifier.
 */
@Composable
fun ErrorState() = LoadingSplashContent(LoadingSplashModel(lottieAnimation = app.R.raw.lottie_ac_no_internet, title = app.R.string.no_internet))
