/*
 * Sets a string through a property reference passed in as an untyped owner object.
 */
package app.cards.edit

import kotlin.reflect.KMutableProperty0

private class LabelValueSetterAlt(private val owner: Any) : (String) -> Unit {
    /**
     * The cast requires owner to be a KMutableProperty0; only the String type argument goes
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: String) = (owner as KMutableProperty0<String>).set(value)
}
