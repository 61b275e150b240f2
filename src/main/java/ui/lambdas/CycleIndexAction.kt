package ui.lambdas

import androidx.compose.runtime.MutableIntState

internal class CycleIndexAction(val index: MutableIntState,
                                val items: Array<out Any?>) : Function0<Unit> {

    // Advances the index, wrapping around after the last item.
    override fun invoke() {
        // Three items cycle 0, 1, 2, 0, and zero items throw ArithmeticException.
        this.index.intValue = (this.index.intValue + 1) % this.items.size
    }
}
