package de.belnoza.libs.places;

import android.content.Context;

import de.belnoza.greendomain.Place;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.services.stores.StorePersistenceManager;

import java.util.List;

public final class PlacesLib {

	/**
	 * Get the nearest matching card for the current location, using the stored places.
	 * @return the store-card closest to the current location, null if no match
	 */
	public static StoreCard findNearestMatchingStoreCard (Context applicationContext) {
		PlacesPersistenceManager ppm = PlacesPersistenceManager.getInstance (applicationContext);
		List<Place> placesList = ppm.getPlacesForCurrentLocation ();
		return ppm.getStoreCardFromMapping (placesList);
	}

    /**
     * Get the matching cards for the current location, using the stored places.
     * @return the store-cards near the current location, empty if no match
     */
    public static List<StoreCard> findNearestMatchingStoreCards(Context applicationContext) {
        PlacesPersistenceManager ppm = PlacesPersistenceManager.getInstance (applicationContext);
        List<Place> placesList = ppm.getPlacesForCurrentLocation ();
        return ppm.getStoreCardsFromMapping (placesList);
    }

    /**
     * Takes the first entry of the sorted place list and returns null when no place matched a
     * store tag.
     */
    public static Store findNearestMatchingStore(Context applicationContext) {
        List<Place> placeList = PlacesPersistenceManager.getInstance (applicationContext).getPlacesForCurrentLocation ();
        return (placeList == null || placeList.isEmpty ()) ? null : StorePersistenceManager.getInstance (applicationContext).getById (placeList.get (0).getStoreId ());
    }
}
