/*
 * Supplies a saveable state holder that also serves as the registry for its children, so their
 * saved state passes through it.
 */
package ui.lazy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder

@Composable
fun provideLocalGroup(content: @Composable (SaveableStateHolder) -> Unit) {
    val currentRegistry = LocalSaveableStateRegistry.current
    // Keyed on the current registry, so a different registry creates a new holder instead of
    // restoring the old one.
    val holder = rememberSaveable(
        currentRegistry,
        saver = Saver<WrappingSaveableStateHolder, Map<String, List<Any?>>>(
            save = { it.performSave() },
            restore = { restored -> WrappingSaveableStateHolder(currentRegistry, restored) }
        )
    ) {
        WrappingSaveableStateHolder(currentRegistry, emptyMap())
    }
    // The holder also acts as the registry seen by everything below it.
    CompositionLocalProvider(LocalSaveableStateRegistry provides holder) {
        // Created inside the provider, so the inner holder saves into the wrapping holder, and it
        // is set before content runs.
        holder.wrappedHolder = rememberSaveableStateHolder()
        content(holder)
    }
}
