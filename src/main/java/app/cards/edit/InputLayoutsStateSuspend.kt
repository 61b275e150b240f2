/*
 * Turns the visibility flags, the card-number result pair and the save flag into one
 * EditCardInputLayoutsState, copying values through and choosing the info text.
 */
package app.cards.edit

import de.belnoza.belnoza.R
import kotlinx.collections.immutable.PersistentMap

internal fun InputLayoutsStateSuspend(
    scanVisible: Boolean,
    storeVisible: Boolean,
    descriptionVisible: Boolean,
    numberInfo: Pair<Boolean, PersistentMap<Int, CardNumberFormat>>,
    saveEnabled: Boolean
): EditCardInputLayoutsState {
    val (cardNumberValid, positionToFormats) = numberInfo

    return EditCardInputLayoutsState(
        isScanVisible = scanVisible,
        isStoreVisible = storeVisible,
        isDescriptionVisible = descriptionVisible,
        infoTextStringRes = when {
            // Store visibility wins over description: with both visible the store explanation is
            // used, and with neither the plain number explanation is used.
            storeVisible -> R.string.card_edit_store_number_explanation
            descriptionVisible -> R.string.card_edit_description_number_explanation
            else -> R.string.card_edit_number_explanation
        },
        isCardNumberValid = cardNumberValid,
        positionToFormats = positionToFormats,
        isSaveEnabled = saveEnabled,
    )
}
