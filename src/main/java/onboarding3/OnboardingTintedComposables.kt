/*
 * Holds single shared instances of the black-tinted icon and the centered animated-text lambdas
 * for reuse.
 */
package onboarding3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

object OnboardingTintedComposables {
  val tintedIcon: @Composable () -> Unit = TintedIconLambda.INSTANCE

  val animatedText: @Composable AnimatedContentScope.(String) -> Unit = TintedAnimatedTextLambda.INSTANCE
}
