package de.belnoza.services.offers;

import de.belnoza.communication.dto.offers.Offer;

import unnamed.akf;

/**
 * Offers are identified by their details URL, and get and put share that key.
 */
public interface OfferDetailsCache {

	/**
	 * Retrieves the offer with the given details URL from the cache
	 *
	 * @param detailsUrl the details URL
	 * @return the offer if available
	 */
	public akf<Offer> get(String detailsUrl);

	/**
	 * Retrieves all offers in the cache
	 *
	 * @return offers in cache
	 */
	public akf<Offer> getAll();

	/**
	 * Stores the given offer in the cache
	 *
	 * @param offer the offer to store
	 * @return true if it's a cache miss
	 */
	public boolean put(Offer offer);

}
