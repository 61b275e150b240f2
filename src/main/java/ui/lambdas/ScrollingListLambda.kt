/*
 * Builds a Scaffold whose floating button and body share one remembered index, so pressing the
 * button changes which item the body shows.
 */
package ui.lambdas

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember

internal class ScrollingListLambda(val title: String, val subtitle: String,
                                   val items: Array<out Any?>) {

    @Composable
    fun Content() {
        // remember keeps the index across recompositions, and starting at 0 shows the first item
        // first.
        val index = remember { mutableIntStateOf(0) }
        Scaffold(
                floatingActionButton = { ItemsLambda(index, this.items).Content() },
                content = { paddingValues ->
                    ItemLayoutLambda(this.title, this.subtitle, this.items, index).Content(paddingValues)
                })
    }
}
