/*
 * Keeps the trailing-icon composable as a single shared lambda, so every row passes the same
 * instance.
 */
package app.licenses

import androidx.compose.runtime.Composable

internal val backButtonContent: @Composable (() -> Unit) = {
    BackButtonContent()
}
