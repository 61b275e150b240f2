/*
 * Function that calls whatever item-provider lambda the State holds when invoked.
 */
package ui.lazy

import androidx.compose.runtime.State

internal class LazyStateSupplier(
    val valueState: State<() -> LazyItemProvider>
) : () -> LazyItemProvider {
    override fun invoke(): LazyItemProvider = valueState.value.invoke()
}
