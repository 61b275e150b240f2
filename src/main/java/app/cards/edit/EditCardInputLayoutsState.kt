package app.cards.edit

import de.belnoza.belnoza.R
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf

/**
 * Defaults are shown until the first combined value arrives: nothing extra visible, number valid,
 * save disabled.
 */
data class EditCardInputLayoutsState(
    val isScanVisible: Boolean = false,
    val isStoreVisible: Boolean = false,
    val isDescriptionVisible: Boolean = false,

    val infoTextStringRes: Int = R.string.card_edit_store_number_explanation,

    val isCardNumberValid: Boolean = true,
    val positionToFormats: PersistentMap<Int, CardNumberFormat> = persistentMapOf(),

    val isSaveEnabled: Boolean = false,
)
