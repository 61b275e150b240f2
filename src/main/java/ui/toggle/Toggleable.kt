/*
 * Extends a Modifier with a toggleable that passes every click argument to g_2.a and then wraps
 * that result with o_2.a. The semantics block given to o_2.a writes value under v_2.A.
 */
package ui.toggle

import androidx.compose.foundation.g_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.r2_2
import d0.o0_2
import app.interaction.m_2
import j2.c0_2
import j2.i_2
import j2.o_2
import j2.v_2

fun Modifier.toggleable(
    value: Boolean,
    interactionSource: m_2,
    indication: o0_2?,
    enabled: Boolean,
    role: i_2?,
    onClick: () -> Unit
): Modifier {
    // Everything is attached through r2_2.a with r2_2.a_5, and the arguments false and 8 are
    // fixed, so value is the only input that changes the semantics.
    return r2_2.a(
        this,
        r2_2.a_5,
        o_2.a(
            g_2.a(Modifier, interactionSource, indication, enabled, role, onClick, 8),
            false
        ) { receiver: c0_2 ->
            // exposes the value as the node's selected state
            receiver.h(v_2.A, value)
        }
    )
}
