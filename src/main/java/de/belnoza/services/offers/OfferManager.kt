package de.belnoza.services.offers

import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.monads.Optional
import de.belnoza.communication.dto.offers.Offer
import unnamed.Feed
import unnamed.Lookup

/**
 * Single lookups by id return an Optional-wrapped offer. List queries return feeds of offer
 * headers, filtered per display area or per related offer.
 */
interface OfferManager {

    fun getOfferDetailsById(offerId: String): Lookup<Optional<Offer>>

    fun getOfferHeaderById(offerId: String): Lookup<Optional<Offer>>

    fun getTargetedOfferHeadersFeed(): Feed<List<Offer>>

    fun getTargetedOfferHeadersForNordaLio(offer: Offer): Feed<List<Offer>>

    fun getAllOfferHeadersFeed(): Feed<List<Offer>>

    fun existsById(offerId: String): Lookup<Boolean>

    fun getTargetedOfferHeadersForCardDetailFeed(wrappedProvider: WrappedProvider): Feed<List<Offer>>

    fun getTargetedOfferHeadersForOfferListFeed(): Feed<List<Offer>>
}
