/*
 * One-shot requests from the store details screen, each handled by handing off to another app: web
 * page, navigation, dialer or mail.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import android.net.Uri
import app.base.Action

sealed class StoreFinderAction : Action() {
    data class OpenHomePage(val homePage: String) : StoreFinderAction()

    data class OpenNavigation(val uri: Uri) : StoreFinderAction()

    data class DialPhone(val phone: String) : StoreFinderAction()

    data class OpenMail(val email: String) : StoreFinderAction()
}
