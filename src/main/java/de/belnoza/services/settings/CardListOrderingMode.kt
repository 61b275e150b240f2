/*
 * Lists the three card-list ordering modes and maps each one to the string resource used as its
 * label.
 */
package de.belnoza.services.settings

import de.belnoza.services.settings.CardListOrderingMode.FREQUENCY
import de.belnoza.services.settings.CardListOrderingMode.LAST_USED
import de.belnoza.services.settings.CardListOrderingMode.NAME
import de.belnoza.belnoza.R

enum class CardListOrderingMode {
    NAME,
    LAST_USED,
    FREQUENCY
}

/**
 * The when has no else branch, so a new mode will not compile until it gets a label here.
 */
val CardListOrderingMode.stringKey: Int
    get() {
        return when (this) {
            NAME -> R.string.order_by_name
            LAST_USED -> R.string.order_by_last_used
            FREQUENCY -> R.string.order_by_frequency
        }
    }
