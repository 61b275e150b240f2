/*
 * Declares the offer lookups. Single-offer lookups return a Single of an Optional, so an absent
 * offer is a value rather than an error, while header feeds are Flowables of lists.
 * EagerOfferDetailDownloaderJob calls getOfferDetailsById once per ID.
 */
package de.belnoza.services.offers

import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.monads.Optional
import de.belnoza.communication.dto.offers.Offer
import io.reactivex.Flowable
import io.reactivex.Single

interface OfferManager {

    fun getOfferDetailsById(offerId: String): Single<Optional<Offer>>

    fun getOfferHeaderById(offerId: String): Single<Optional<Offer>>

    fun getTargetedOfferHeadersFeed(): Flowable<List<Offer>>

    fun getTargetedOfferHeadersForNordaLio(offer: Offer): Flowable<List<Offer>>

    fun getAllOfferHeadersFeed(): Flowable<List<Offer>>

    fun existsById(offerId: String): Single<Boolean>

    fun getTargetedOfferHeadersForCardDetailFeed(wrappedProvider: WrappedProvider): Flowable<List<Offer>>

    fun getTargetedOfferHeadersForOfferListFeed(): Flowable<List<Offer>>
}
