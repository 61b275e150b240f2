/*
 * A focus-properties block that calls d(false) on the given d_2; one shared instance is kept in
 * the companion.
 */
package app.cards.listeners

import androidx.compose.ui.focus.d_2

class FocusPropertiesLambda(arity: Int) : (Any?) -> Unit {

    override fun invoke(properties: Any?) {
        val target = properties as d_2
        target.d(false)
    }
    companion object {
        @JvmField
        val instance = FocusPropertiesLambda(1)
    }
}
