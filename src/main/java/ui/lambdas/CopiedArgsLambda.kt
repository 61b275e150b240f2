/*
 * A composable wrapper that passes its label, its value, the current composer and every stored
 * item, spread as varargs, to n1_2.h.
 */
package ui.lambdas

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.google.android.gms.internal.contextmanager.n1_2

internal class CopiedArgsLambda(val label: String, val value: String,
                                val items: Array<out Any?>) {

    @Composable
    fun Content() {
        n1_2.h(this.label, this.value, currentComposer, *this.items)
    }
}
