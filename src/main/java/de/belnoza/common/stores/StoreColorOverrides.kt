/*
 * Picks a fixed card color for certain stores. Each public overload turns its provider model into
 * a legacy id string and passes it to the private lookup. A provider that is not predefined, or an
 * id with no entry, gives null, meaning no override.
 */
package de.belnoza.common.stores

import android.graphics.Color

import de.belnoza.common.data.WrappedProvider
import dto.json.ResourceProvider
import de.belnoza.common.stores.Stores.*

object StoreColorOverrides {

    fun getStoreOverrideColor(provider: WrappedProvider): Int? {
        // Only predefined providers carry a legacy id, so any other kind returns null at once.
        if(provider !is WrappedProvider.PredefinedProvider) return null
        return getStoreOverrideColor(provider.legacyId)
    }

    // A card's provider in the current model: its resource name is the legacy id.
    fun getStoreOverrideColor(provider: ResourceProvider): Int? =
        (provider as? ResourceProvider.PredefinedProvider)?.let { getStoreOverrideColor(it.resourceName) }

    // Matches against the legacyId strings of Stores, so the color goes with whichever entry has
    // that id string.
    private fun getStoreOverrideColor(legacyId: String): Int? {
        return when (legacyId) {
            ACE.legacyId -> Color.parseColor("#fff200")
            ADAC.legacyId -> Color.BLACK
            AEROPLAN.legacyId -> Color.parseColor("#ff5b02")
            BAHN_BONUS.legacyId -> Color.parseColor("#ff0000")
            BILLA.legacyId -> Color.parseColor("#ffe001")
            BP_AUTOGAS.legacyId -> Color.parseColor("#168a44")
            DENNS.legacyId -> Color.parseColor("#bdd018")
            ENGELHORN.legacyId -> Color.WHITE
            HUNKEMOELLER.legacyId -> Color.parseColor("#f7c8c9")
            XXXL.legacyId -> Color.parseColor("#e2001a")
            WALGREENS.legacyId -> Color.WHITE

            else -> null
        }
    }
}
