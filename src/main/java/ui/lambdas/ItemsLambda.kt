/*
 * Shows an extended floating button labelled by Composables.content. Its click runs
 * CycleIndexAction, which moves the shared index to the next item and wraps back to zero.
 */
package ui.lambdas

import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

internal class ItemsLambda(val index: MutableIntState, val items: Array<out Any?>) {

    @Composable
    fun Content() {
        ExtendedFloatingActionButton(text = Composables.content,
                onClick = CycleIndexAction(this.index, this.items))
    }
}
