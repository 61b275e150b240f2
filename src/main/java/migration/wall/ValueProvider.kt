package migration.wall

import androidx.compose.runtime.State

private class ValueProvider(private val kind: Int, private val owner: Any) : Function0<Any> {
    override fun invoke(): Any {
        // kind 0 needs a State holding a Number, and other kinds need a DalleNixEpoxyModel;
        // otherwise the cast throws ClassCastException.
        return when (kind) {
            0 -> {
                val state = owner as State<*>
                (state.value as Number).toFloat()
            }
            else -> {
                val model = owner as DalleNixEpoxyModel
                // Nothing is called when actions is null.
                model.actions?.onCouponSelected(model.alreLin)
                Unit
            }
        }
    }
}
