/*
 * Turns any tap on a pointer input area into a call of a dismiss callback.
 */
package app.util2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Lambda

/**
 * Suspends for as long as tap detection runs in the scope, so onDismiss may fire many times during
 * one call.
 */
private suspend fun scrimDismissCoroutine(scope: PointerInputScope, onDismiss: Function0<Unit>) =
    scope.detectTapGestures(
        onTap = ScrimDismissCallback(onDismiss)
    )

/**
 * Tap callback that dismisses regardless of where the tap happened.
 */
class ScrimDismissCallback(private val onDismiss: Function0<Unit>) : Lambda<Unit>(1), Function1<Offset, Unit> {
    override fun invoke(position: Offset) {
        onDismiss.invoke()
    }
}
