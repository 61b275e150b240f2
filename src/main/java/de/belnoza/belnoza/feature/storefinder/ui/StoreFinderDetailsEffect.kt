/*
 * One-off UI actions for the store finder screens, sent through sendAction rather than held as
 * state.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import android.net.Uri
import ui.mvi.UiAction

sealed class StoreFinderDetailsEffect : UiAction() {
    data class OpenNavigation(val uri: Uri) : StoreFinderDetailsEffect()
    /**
     * StoreListViewModel sends this from the RequiresPermission callback.
     */
    object PermissionGrantedEffect : StoreFinderDetailsEffect()
    data class ShowStoreDetail(val storeInfoId: String, val storeLocationId: String) :
        StoreFinderDetailsEffect()
}
