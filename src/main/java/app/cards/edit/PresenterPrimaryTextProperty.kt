/*
 * Exposes the holder's store state as a plain read/write string property.
 */
package app.cards.edit

private class PresenterPrimaryTextProperty(
    private val owner: EditCardInputsStateHolder
) {
    /**
     * No backing field exists, so every get and set goes through storeState.value.
     */
    var value: String
        get() = owner.storeState.value
        set(value) {
            owner.storeState.value = value
        }
}
