/*
 * Invokes the state's current callback inside a LaunchedEffect, and runs it again whenever the
 * state holds a lambda that is not equal to the previous one.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State

@Composable
internal fun RenviZaVisualsEffect(
    visualsState: State<() -> Unit>,
) {
    LaunchedEffect(key1 = visualsState.value) {
        visualsState.value.invoke()
    }
}
