package app.payment

import b50.b_2

object AvailabilityCombiner : b_2<Boolean, Boolean, Boolean> {
    override fun apply(applied: Boolean, available: Boolean): Boolean {
        // Either an application with state or an existing card makes this true.
        return applied || available
    }
}
