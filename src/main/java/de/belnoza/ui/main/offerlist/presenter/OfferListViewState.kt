/*
 * Immutable snapshot pairing the refresh status with the Epoxy models the list should display.
 */
package de.belnoza.ui.main.offerlist.presenter

import com.airbnb.epoxy.EpoxyModel

data class OfferListViewState(
        val syncState: SyncState,
        val listEntries: List<EpoxyModel<*>>)
