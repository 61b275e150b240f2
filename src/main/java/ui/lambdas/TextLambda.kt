/*
 * A composable wrapper that passes its label, its value and the current composer to n1_2.h, with
 * no items.
 */
package ui.lambdas

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.google.android.gms.internal.contextmanager.n1_2

internal class TextLambda(val label: String, val value: String) {

    @Composable
    fun Content() {
        n1_2.h(this.label, this.value, currentComposer)
    }
}
