/*
 * Wraps three lambda instances as composable lambdas, each under a fixed integer key with tracking
 * turned off, created once when the object is first used.
 */
package onboarding3

import androidx.compose.runtime.internal.composableLambdaInstance

object OnboardingComposableCache {
    val textButtonLambda = composableLambdaInstance(-366634311, false, TextButtonLabelLambda.instance)

    val animatedTextLambda = composableLambdaInstance(-515249365, false, AnimatedTextLambda.instance)

    val iconLambda = composableLambdaInstance(-2029318288, false, IconLambda.instance)
}
