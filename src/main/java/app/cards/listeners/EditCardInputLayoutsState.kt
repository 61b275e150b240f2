/*
 * Immutable snapshot of the edit-card form: which optional fields are visible, the hint text
 * resource, card number validity, position-keyed formats and whether saving is allowed. The
 * defaults hide the optional fields and disable saving.
 */
package app.cards.listeners

import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf

internal data class EditCardInputLayoutsState (
  val isScanVisible : Boolean = false,
  val isStoreVisible : Boolean = false,
  val isDescriptionVisible : Boolean = false,
  val infoTextStringRes : Int = R.string.activity_edit_card_fields_size_hint,
  val isCardNumberValid : Boolean = true,
  val positionToFormats : PersistentMap<Int, CardNumberFormat> = persistentMapOf(),
  val isSaveEnabled : Boolean = false,
)
