/*
 * Holds the settings for a loading splash: a raw animation resource, a string-resource title with
 * an optional description, and optional actions that pair an Int with a callback.
 */
package app.account.clicks

import android.view.Gravity
import androidx.annotation.RawRes
import androidx.annotation.StringRes

data class LoadingSplashModel(
    @RawRes val lottieAnimation: Int,
    val isAnimationLoop: Boolean = true,
    @StringRes val title: Int,
    @StringRes val description: Int? = null,
    val gravity: Int? = Gravity.CENTER,
    val positiveAction: Pair<Int, () -> Unit>? = null,
    val positiveActionColors: Pair<Int, Int>? = null,
    val negativeAction: Pair<Int, () -> Unit>? = null,
    val onAnimationEnd: (() -> (Unit))? = null,
)
