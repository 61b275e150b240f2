package de.belnoza.ui.cards.stores

import app.imagery.ImageResource
import io.reactivex.rxjava3.core.Flowable as LoadResult

/**
 * Custom carries no image. Predefined wraps the load result so loading and failure can be shown.
 */
sealed interface ProviderLogo {

    data class Predefined(val drawable: LoadResult<ImageResource>) : ProviderLogo

    data object Custom : ProviderLogo
}
