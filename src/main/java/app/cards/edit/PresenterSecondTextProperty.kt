/*
 * Exposes the holder's description state as a plain read/write string property.
 */
package app.cards.edit

private class PresenterSecondTextProperty(
    private val owner: EditCardInputsStateHolder
) {
    /**
     * Nothing is stored here; each get and set reads or writes descriptionState.value directly.
     */
    var value: String
        get() = owner.descriptionState.value
        set(value) {
            owner.descriptionState.value = value
        }
}
