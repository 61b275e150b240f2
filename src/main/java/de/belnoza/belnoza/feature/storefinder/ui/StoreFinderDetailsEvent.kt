/*
 * Actions StoreFinderViewModel sends through sendAction: show one store's details, open a map URI,
 * or close the screen.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import android.net.Uri
import app.base.Action

sealed class StoreFinderDetailsEvent : Action() {

    data class ShowStoreDetail(val storeInfoId: String, val storeLocationId: String) : StoreFinderDetailsEvent()

    data class OpenNavigation(val uri: Uri) : StoreFinderDetailsEvent()

    object Dismiss : StoreFinderDetailsEvent()
}
