/*
 * Exposes the holder's card number state as a plain read/write string property.
 */
package app.cards.edit

private class PresenterFirstTextProperty(
    private val owner: EditCardInputsStateHolder
) {
    /**
     * Nothing is stored here, so reads and writes always go straight to cardNumberState.
     */
    var value: String
        get() = owner.cardNumberState.value
        set(value) {
            owner.cardNumberState.value = value
        }
}
