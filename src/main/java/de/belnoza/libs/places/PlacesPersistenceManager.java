/*
 * Finds stored places that lie near the user's saved location and maps them to stores and store
 * cards, using the shared SQLite store database through generated DAOs and raw SQL. Places are
 * saved under a Location row with a creation time, and cleanOldLocations drops rows older than 30
 * days. getPlacesForCurrentLocation builds a lat/lng bounding box from calculateGeofence, matches
 * place names against store tags, and returns a sorted list. The mapping methods then look up a
 * card for each place's store through StoreCardPersistenceManager.
 */
package de.belnoza.libs.places;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import de.greenrobot.dao.query.QueryBuilder;
import de.belnoza.greendomain.DaoMaster;
import de.belnoza.greendomain.DaoSession;
import de.belnoza.greendomain.Location;
import de.belnoza.greendomain.LocationDao;
import de.belnoza.greendomain.Place;
import de.belnoza.greendomain.PlaceDao;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.libs.places.utils.Helpers;
import de.belnoza.libs.places.utils.SharedPrefsHelper;
import de.belnoza.persistence.BelnozaSQLiteOpenHelper;
import de.belnoza.services.cards.StoreCardPersistenceManager;
import de.belnoza.ui.preferences.LocationPrefsHelper;
import de.belnoza.util.Lg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PlacesPersistenceManager {
	protected Context ctx;
	protected SQLiteDatabase db;
	protected DaoMaster daoMaster;
	protected DaoSession daoSession;
	protected LocationDao locationDao;
	protected PlaceDao placeDao;
	private static PlacesPersistenceManager instance;

	/**
	 * Returns one shared instance, created on the first call. Later calls return it whatever
	 * context they pass.
	 */
	public static PlacesPersistenceManager getInstance(Context ctx) {
		//double check that we are using an ApplicationContext
		if (!ctx.getApplicationContext ().equals (ctx)) {

			// Index 3 skips getStackTrace, getInstance's own frame and one more frame, so the log
			// names a caller further up the stack.
			StackTraceElement ste = Thread.currentThread ().getStackTrace ()[3];
			de.belnoza.util.Lg.e ("SOMEBODY IS NOT USING THE APPLICATION CONTEXT..." + ste.getFileName () + " - " +ste.getMethodName ());
			ctx = ctx.getApplicationContext ();

		}
		// The check and the assignment are not synchronized.
		if (instance == null) {
			instance = new PlacesPersistenceManager (ctx);
		}
		return instance;
	}

	/**
	 * Opens the writable store database once. Every DAO used here shares this session and its
	 * entity cache.
	 */
	public PlacesPersistenceManager (Context ctx) {
		this.ctx = ctx;
		db = BelnozaSQLiteOpenHelper.getStoreInstance (ctx).getWritableDatabase ();
		daoMaster = new DaoMaster (db);
		daoSession = daoMaster.newSession ();
		locationDao = daoSession.getLocationDao ();
		placeDao = daoSession.getPlaceDao ();
	}

	public long persist (de.belnoza.greendomain.Location type) {
		return locationDao.insert (type);
	}

	public de.belnoza.greendomain.Location update (de.belnoza.greendomain.Location type) {
		locationDao.update (type);
		return type;
	}

	public void remove (de.belnoza.greendomain.Location type) {
		locationDao.delete (type);
	}

	/**
	 * Returns the new row id, or 0 when a place with this id already exists or the insert hits a
	 * constraint.
	 */
	public long persist (de.belnoza.greendomain.Place type) {
		long rowid = 0;
		de.belnoza.greendomain.Place existingPlace = getPlaceById (type.getId());
		if (existingPlace == null) { //prevents force insert of existing items
			try {
				rowid = placeDao.insert (type);
			} catch (SQLiteConstraintException e) {
				Lg.e ("place is already in the database, this should not happen due to cache");
			}
		}
		return rowid;
	}

	public de.belnoza.greendomain.Place getPlaceById(String id) {
		Lg.d ("Looking up place by id: " + id);
		QueryBuilder<de.belnoza.greendomain.Place> query = placeDao.queryBuilder ();
		return query.where(de.belnoza.greendomain.PlaceDao.Properties.Id.eq (id)).unique ();
	}

	public de.belnoza.greendomain.Place update (de.belnoza.greendomain.Place type) {
		placeDao.update (type);
		return type;
	}

	public void remove (de.belnoza.greendomain.Place type) {
		placeDao.delete (type);
	}

	/**
	 * Places are deleted before their location, so no place is left pointing at a removed location
	 * row. The session cache is cleared only when something was deleted.
	 */
	public void cleanOldLocations () {
		// remove locations older than 30 days together with their places
		long timestamp = System.currentTimeMillis() - (1000l * 3600l * 24l * 30l);
		List<de.belnoza.greendomain.Location> list = locationDao.queryRaw ("WHERE T.CREATED < ?", String.valueOf (timestamp));
		if (list.size () > 0) {
			for (de.belnoza.greendomain.Location location : list) {

				for (de.belnoza.greendomain.Place place : location.getPlaceList ()) {
					placeDao.delete (place);
				}
				locationDao.delete (location);
			}
			daoSession.clear ();
		}
	}

	/**
	 * Calculates rough coordinates for a square area with a ~250m radius around the stored location
	 * @return array of Strings with the coordinates of the bounding box
	 */
	public String[] calculateGeofence() {
		SharedPrefsHelper sharedPrefs = new SharedPrefsHelper (ctx);

		// roughly calculate bounding box
		double lat = sharedPrefs.getLocation().getLatitude();  // latitude in degrees
		double lng = sharedPrefs.getLocation().getLongitude(); // longitude in degrees
		double meter_per_degree = 111120.0; // 111100 < m/° < 111300
		double box_radius = 250;
		// At 250 m the latitude half-width is 250/111120 ≈ 0.00225°. A degree of longitude shrinks
		// with cos(lat), so at 60° latitude (cos = 0.5) lng_diff = 250/55560 ≈ 0.0045°.
		double lat_diff = box_radius / meter_per_degree;
		double lng_diff = box_radius / Math.abs( Math.cos( Math.toRadians( lat ) ) * meter_per_degree );
		double lat_low = lat - lat_diff;
		double lat_high = lat + lat_diff;
		double lng_low = lng - lng_diff;
		double lng_high = lng + lng_diff;

		// Order is lat_low, lat_high, lng_low, lng_high, matching the two BETWEEN clauses in
		// getPlacesForCurrentLocation.
		String[] bBox = new String[] {Double.toString(lat_low), Double.toString(lat_high), Double.toString(lng_low), Double.toString(lng_high)};

		return bBox;
		}

	/**
	 * Prunes old locations first, then checks for any stored location row inside a 125 m
	 * half-width box. That is half the box calculateGeofence uses: 125/111120 ≈ 0.001125° of
	 * latitude.
	 */
	public boolean hasPlacesForCurrentLocation() {
		cleanOldLocations ();

		SharedPrefsHelper sharedPrefs = new SharedPrefsHelper (ctx);

		// roughly calculate bounding box
		double lat = sharedPrefs.getLocation().getLatitude();  // latitude in degrees
		double lng = sharedPrefs.getLocation().getLongitude(); // longitude in degrees
		double meter_per_degree = 111120.0; // 111100 < m/° < 111300
		double box_radius = 125;
		double lat_diff = box_radius / meter_per_degree;
		double lng_diff = box_radius / Math.abs( Math.cos( Math.toRadians( lat ) ) * meter_per_degree );
		double lat_low = lat - lat_diff;
		double lat_high = lat + lat_diff;
		double lng_low = lng - lng_diff;
		double lng_high = lng + lng_diff;


		List<de.belnoza.greendomain.Location> list = locationDao.queryRaw ("WHERE T.LAT BETWEEN ? AND ? AND T.LNG BETWEEN ? AND ? LIMIT 1",
				Double.toString(lat_low), Double.toString(lat_high), Double.toString(lng_low), Double.toString(lng_high));

		return list.size () > 0;
	}

	/**
	 * Query failures are logged and give an empty list, not an exception.
	 */
	public List<Place> getPlacesForCurrentLocation() {

		// TODO: This definitively should be optimized
		// atm we are querying for tags and checking if the places name matches the tag string.

		SharedPrefsHelper sharedPrefs = new SharedPrefsHelper (ctx);
		LocationPrefsHelper.getEnabledRegions (ctx);

		// building a long query to select the relevant stores by matching tags to place names

		StringBuffer buf = new StringBuffer("SELECT places.rowid, places.id, places.lat, places.lng, places.name, places.vicinity, places.location_id,");
		buf.append(" stores._id AS store_id");
		buf.append(" FROM places");
		// A place joins every tag whose text appears, ignoring case, anywhere in its name. A name
		// matching several tags therefore yields several rows, one place object per matching
		// store.
		buf.append(" JOIN tags ON lower(places.name) LIKE '%' || lower(tags.tag) || '%'");
		buf.append(" JOIN stores ON stores._id = tags.storeId ");
		buf.append(" WHERE");
		buf.append("     places.lat BETWEEN ? AND ?");
		buf.append(" AND");
		buf.append("     places.lng BETWEEN ? AND ?");

		List<Place> placesList = new ArrayList<Place>();
		String[] bBox = calculateGeofence();

		Cursor c = null;

		ArrayList<String> selectionArgsList = new ArrayList<String>();
		for (String string : bBox) {
			selectionArgsList.add (string);
		}
		try {
				// The four selection args fill the placeholders in bounding-box order.
				c = db.rawQuery (buf.toString (), selectionArgsList.toArray (new String[0]));
			} catch (SQLiteException e) {
			Lg.e (e.toString ());
			}

			if (c != null) {
				if (c.moveToFirst()) {
					do {
						de.belnoza.greendomain.Place place = new de.belnoza.greendomain.Place();
						// Column indices follow the SELECT list: 0 rowid through 6 location_id,
						// then 7 store_id.
						place.setRowid (c.getLong (0));
						place.setId (c.getString (1));
						place.setLat(c.getDouble (2));
						place.setLng (c.getDouble (3));
						place.setName (c.getString (4));
						place.setVicinity (c.getString (5));
						place.setLocationId (c.getLong (6));
						// Distance is measured from the saved location in shared preferences, the
						// same point the bounding box is built around.
						place.setDistance (Helpers.calculateDistance (sharedPrefs.getLocation (), place));

						Long storeId = c.getLong (7);
						// Rows whose store id reads as 0 are dropped.
						if (storeId != 0) {
							place.setStoreId (storeId);
							Lg.d (place.getName () + " is mapped to " + storeId + " distance=" + place.getDistance ());
							placesList.add (place);
						}
					} while (c.moveToNext ());
				}
				c.close ();
			}
		// Sorted by Place's natural ordering. The mapping methods and getPlacesAsMap depend on
		// this order.
		Collections.sort(placesList);
		return placesList;
	}

    /**
     * A null prefs string counts as a match. Otherwise the result is true only if some region's
     * toString() occurs in the string.
     */
    private boolean checkRegions(String regionPrefsString,List<de.belnoza.enums.Location> regions) {
        boolean result = true;
        if (regionPrefsString != null) {
			result = false;
            for (de.belnoza.enums.Location region : regions) {
                if (regionPrefsString.contains(region.toString ())) {
					result = true;
                    break;
				}
			}}
        return result;
    }

	/**
	 * Walks the places in list order and returns the card of the first place whose store has a
	 * card. It returns null when the list is empty or no store has one.
	 */
	public StoreCard getStoreCardFromMapping(List<Place> placesList) {

		StoreCard sc = null;

		SQLiteDatabase db = de.belnoza.services.cards.StoreCardPersistenceManager.getInstance (ctx).getDatabase ();
		String[] args = new String[1];

		if (placesList.size () != 0){
			Iterator<Place> iterator = placesList.iterator ();
			while (iterator.hasNext ()){
				Place place = iterator.next ();
				// The single-element args array is reused for each place's query.
				args[0] = Long.toString (place.getStoreId ());

				try {
					Cursor c = db.rawQuery ("SELECT rowid FROM cards WHERE storeId = ? LIMIT 1", args);
					if (c != null){
						if (c.moveToFirst ()) {
							long rowid = c.getLong (0);
							sc = de.belnoza.services.cards.StoreCardPersistenceManager.getInstance (ctx).getById (rowid);
						}
						c.close ();
					}
				} catch (SQLiteException e) {
					Lg.e (e.toString());
				}
				// Stops at the first card found; later places are not queried.
				if (sc != null) break;
			}
		}
		else return null;

		return sc;
	}

    /**
     * Returns one card per place whose store has a card. Two places mapped to the same store give
     * two cards with different distances.
     */
    public List<StoreCard> getStoreCardsFromMapping(List<Place> placesList) {

        List<StoreCard> storeCards = new ArrayList<StoreCard> ();

        SQLiteDatabase db = de.belnoza.services.cards.StoreCardPersistenceManager.getInstance (ctx).getDatabase ();
        String[] args = new String[1];

        if (placesList.size () != 0){
            Iterator<Place> iterator = placesList.iterator ();
            while (iterator.hasNext ()){
                Place place = iterator.next ();
                args[0] = Long.toString (place.getStoreId ());

                try {
                    Cursor c = db.rawQuery ("SELECT rowid FROM cards WHERE storeId = ? LIMIT 1", args);
                    if (c != null){
                        if (c.moveToFirst ()) {
                            long rowid = c.getLong (0);
                            StoreCard sc = de.belnoza.services.cards.StoreCardPersistenceManager.getInstance (ctx).getById (rowid);
                            if (sc != null) {
                                // The distance is set on a clone, so the object returned by
                                // getById keeps its own distance field.
                                sc = sc.clone ();
                                sc.setDistance (place.getDistance ());
                                storeCards.add (sc);
                            }
                        }
                        c.close ();
                    }
                } catch (SQLiteException e) {
                    Lg.e (e.toString());
                }
            }
        }

        return storeCards;
    }

	/**
	 * Keyed by store id, so places that share a store overwrite each other. The last one in the
	 * sorted list wins.
	 */
	public Map<Long, Place> getPlacesAsMap() {
		Map<Long, Place> placesMap = new HashMap<Long, Place> ();
		List<Place> places = this.getPlacesForCurrentLocation ();
		for(Place place : places) {
			placesMap.put (place.getStoreId (), place);
		}
		return placesMap;
	}

}
