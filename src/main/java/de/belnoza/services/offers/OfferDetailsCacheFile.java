/*
 * Keeps offers in memory keyed by their details URL and mirrors the map to a JSON file through
 * StorageService. The constructor injects storageService, loads the file and drops long-expired
 * entries; every put then writes the whole map back. Pruning is not written back by itself, so
 * purged entries stay in the file until the next put.
 */
package de.belnoza.services.offers;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.storage.StorageService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

import unnamed.akf;

public class OfferDetailsCacheFile implements OfferDetailsCache {

	private static final String FILE_NAME_CACHE = "offer_detail_cache.json";

	/**
	 * Two days in milliseconds, 172,800,000, small enough for int arithmetic before widening to
	 * long.
	 */
	private static final long TWO_DAYS = 24 * 60 * 60 * 1000 * 2;

	private static final Type OFFER_CACHE_TYPE = new TypeToken<HashMap<String, Offer>>() {
	}.getType();

	@Inject
	StorageService storageService;

	HashMap<String, Offer> offers;

	public OfferDetailsCacheFile(Context context) {
		ObjectGraph.inject(context, this);
		// Injection has to run before init, which reads the file through storageService.
		init();
		groom();
	}

	private void init() {
		if (storageService.exists(FILE_NAME_CACHE)) {
			offers = storageService.get(FILE_NAME_CACHE, OFFER_CACHE_TYPE);
		}
		if (offers == null) {
			offers = new HashMap<>();
		}
	}

	private void persistData() {
		// Storage receives a snapshot, so later changes to offers don't alter the map handed over.
		HashMap<String, Offer> copy = new HashMap<>(offers);
		storageService.put(FILE_NAME_CACHE, OFFER_CACHE_TYPE, copy);
	}

	@Override
	public boolean put(Offer offer) {
		Lg.d("put offer: " + offer);
		Offer oldValue = offers.put(offer.getDetailsUrl(), offer);
		persistData();
		// True when the URL had no entry before, i.e. a cache miss; replacing an offer gives
		// false.
		return oldValue == null;
	}

	@Override
	public akf<Offer> get(String detailsUrl) {
		if (offers.containsKey(detailsUrl)) {
			Lg.d("cache hit: " + detailsUrl);
			return akf.a(offers.get(detailsUrl));
		} else {
			Lg.d("cache miss: " + detailsUrl);
			return akf.b();
		}
	}

	@Override
	public akf<Offer> getAll() {
		return akf.a(offers.values());
	}

	// Helpers

	private boolean isPurgable(Offer offer) {
		long now = System.currentTimeMillis();
		// An offer is kept until two days past its validity end: valid until T, it is purged once
		// now exceeds T + 172,800,000.
		return (offer.getValidUntilMillis() + TWO_DAYS) < now;
	}

	/**
	 * Removes all purgable offers
	 */
	private void groom() {
		// Removal goes through the iterator, since removing from the map while iterating would
		// throw ConcurrentModificationException.
		for (Iterator<Map.Entry<String, Offer>> iterator = offers.entrySet().iterator(); iterator.hasNext(); ) {
			Offer offer = iterator.next().getValue();
			if (isPurgable(offer)) {
				iterator.remove();
			}
		}
	}
}
