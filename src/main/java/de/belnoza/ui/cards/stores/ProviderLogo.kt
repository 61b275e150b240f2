/*
 * A provider logo is either a stream of predefined images or the Custom marker.
 */
package de.belnoza.ui.cards.stores

import app.imagery.ImageResource
import io.reactivex.rxjava3.core.Flowable

sealed interface ProviderLogo {

    data class Predefined(val drawable: Flowable<ImageResource>) : ProviderLogo

    data object Custom : ProviderLogo
}
