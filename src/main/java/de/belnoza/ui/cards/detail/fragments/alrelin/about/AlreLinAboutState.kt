/*
 * Holds the provider name and colour that AlreLinAboutView renders.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.about

import de.belnoza.base.UiState

data class AlreLinAboutState(val providerName: String,
                                      val providerPrimaryColor: Int): UiState()
