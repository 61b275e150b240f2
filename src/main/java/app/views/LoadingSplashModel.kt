/*
 * Describes a loading splash: a raw Lottie animation that loops by default, a required title
 * string, an optional description, gravity centered by default, and optional positive and negative
 * actions plus an end callback.
 */
package app.views

import android.view.Gravity
import androidx.annotation.GravityInt
import androidx.annotation.RawRes
import androidx.annotation.StringRes

data class LoadingSplashModel(
    @RawRes
    val lottieAnimation: Int,
    val isAnimationLoop: Boolean = true,

    @StringRes
    val title: Int,
    @StringRes
    val description: Int? = null,
    @GravityInt
    val gravity: Int? = Gravity.CENTER,

    val positiveAction: Pair<Int?, () -> Unit>? = null,
    val positiveActionColors: Pair<Int?, Int?>? = null,
    val negativeAction: Pair<Int?, () -> Unit>? = null,
    val onAnimationEnd: (() -> Unit)? = null
)
