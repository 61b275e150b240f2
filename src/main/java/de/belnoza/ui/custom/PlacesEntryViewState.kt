/*
 * Holds what PlacesEntryView.render shows; a null address hides that line, and null hours leave
 * the opening text empty.
 */
package de.belnoza.ui.custom

import de.belnoza.belnoza.library.communication.dto.store_info.Hours

data class PlacesEntryViewState(val name: String,
                                val address: String?,
                                val open: Hours?,
                                val distance: String)
