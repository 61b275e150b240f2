/*
 * Gathers the shared animated-text and plain-icon lambdas in one object, so callers reuse single
 * instances.
 */
package onboarding3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

object OnboardingComposables5 {
  val animatedText: @Composable AnimatedContentScope.(String) -> Unit = AnimatedTextLambda.INSTANCE

  val icon: @Composable () -> Unit = IconContentLambda.INSTANCE
}
