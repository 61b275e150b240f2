/*
 * Lays out the scaffold body by applying the scaffold's padding to a Box. Inside the Box, n1_2.h
 * receives the label, the value, the composer and only the single item that the shared index
 * selects.
 */
package ui.lambdas

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import com.google.android.gms.internal.contextmanager.n1_2

internal class ItemLayoutLambda(val label: String, val value: String, val items: Array<out Any?>,
                                val index: MutableIntState) {

    @Composable
    fun Content(paddingValues: PaddingValues) {
        // Reading index.intValue during composition makes this content recompose whenever the
        // floating button changes the index.
        Box(Modifier.padding(paddingValues)) {
            // Only the item at the current index is passed on.
            n1_2.h(this@ItemLayoutLambda.label, this@ItemLayoutLambda.value, currentComposer,
                    this@ItemLayoutLambda.items[this@ItemLayoutLambda.index.intValue])
        }
    }
}
