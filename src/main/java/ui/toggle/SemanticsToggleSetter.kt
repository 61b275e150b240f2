package ui.toggle

import j2.c0_2
import j2.v_2
import k2.a_2

// Writes the given state into the receiver's semantics
class SemanticsToggleSetter(val state: a_2) : Function1<c0_2, Unit> {
    /**
     * The state is written exactly as given, with no mapping from Boolean.
     */
    override fun invoke(receiver: c0_2) {
        receiver.h(v_2.B, state)
    }
}
