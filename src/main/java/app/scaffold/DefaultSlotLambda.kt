/*
 * Returns a composable lambda that calls the given content unchanged.
 */
package app.scaffold

import androidx.compose.runtime.Composable

fun DefaultSlotLambda(
    content: @Composable () -> Unit
): @Composable () -> Unit = {
    content()
}
