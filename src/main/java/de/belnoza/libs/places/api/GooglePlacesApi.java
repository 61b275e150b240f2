/*
 * Queries the Google Places Nearby Search web service around a device location, follows page
 * tokens, and persists the results as a Location row with its places. Call setLocation first,
 * because buildRequest reads the location and sets the URL that fetchUrl uses. getResults then
 * fetches every page and appends each parsed page to the shared results list. persist calls
 * getResults and writes one Location row plus its converted places through
 * PlacesPersistenceManager.
 */
package de.belnoza.libs.places.api;

import android.content.Context;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.RequestParams;

import de.belnoza.libs.places.PlacesPersistenceManager;
import de.belnoza.libs.places.api.domain.Place;
import de.belnoza.libs.places.api.domain.SearchResult;
import de.belnoza.libs.places.utils.PersistenceHelper;
import de.belnoza.util.Lg;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class GooglePlacesApi {

    protected static Gson gson = new GsonBuilder().serializeNulls().create();

    private Context context = null;
    protected RequestParams params = new RequestParams();
    protected String url = "";
    protected Location location = null;
    protected int radius = 0;
    private SearchResult result;
    /**
     * Accumulates across every page and every getResults call; nothing here empties it.
     */
    protected List<Place> results = new ArrayList<Place>();

    public GooglePlacesApi(Context context) {
        this.context = context;
    }

    public void buildRequest () {
        setUrl(getUrl ());
        params.put ("types", "store|gas_station|restaurant|shopping_mall");
        params.put ("rankby", "distance");
        params.put ("sensor", "true");
		params.put ("key", "YOUR_GOOGLE_PLACES_API_KEY");
        // Throws if setLocation was not called with a non-null location.
        setCoords (location.getLatitude (), location.getLongitude ());
    }

    /**
     * Between pages it waits 3 s before requesting with the page token. An interrupt restores the
     * interrupt flag and returns the pages fetched so far.
     */
    public List<Place> getResults() {
        getNext();
        while (hasNext()) {
            setToken (result.getToken ());
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Lg.d ("Sleep failed "+e.toString ());
                Thread.currentThread ().interrupt ();
                break;
            }
            getNext();
        }
        return results;
    }

    public boolean hasNext() {
        return result != null && result.hasNext();
    }

    public void getNext() {
        String response = fetchUrl ();
        // When fetchUrl fails it returns null. Gson then yields a null result, which ends paging.
        result = getSearchResultFromJson (response);
    }

    public String getUrl() {
        return "https://maps.googleapis.com/maps/api/place/nearbysearch/json";
    }

    private void setCoords(double lat, double lng) {
        params.put ("location", lat + "," + lng);
    }

    private void setToken(String pagetoken) {
        params.put ("pagetoken", pagetoken);
    }

    public String fetchUrl() {
        String response = null;
        HttpURLConnection conn = null;
        try {
            // The query string is rebuilt from params on each call, so a pagetoken set by setToken
            // is sent with the next page.
            URL url = new URL (this.url+"?"+params.toString ());
            Lg.d ("Outgoing request "+this.url);
            conn = (HttpURLConnection) url.openConnection ();
            InputStream in = new BufferedInputStream (conn.getInputStream ());

            try {
                response = readStream(in);
            } finally {
                in.close ();
            }
        } catch (Exception e) {
            // Every failure, including HTTP errors thrown by getInputStream, is logged and leaves
            // the response null.
            Lg.d(e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect ();
            }
        }
        return response;
    }

    private String readStream(InputStream in) throws IOException {
        StringBuffer response = new StringBuffer();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));

        String line;
        while ((line = reader.readLine()) != null) {
            response.append(line);
        }

        return response.toString();
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Adds the parsed page to results as a side effect before returning it.
     */
    public SearchResult getSearchResultFromJson(String json) {
        SearchResult result = gson.fromJson (json, SearchResult.class);
        if (result != null) {
            results.addAll (result.getResults ());
        }
        return result;
    }

    /**
     * Each place gets the new location's row id. Places whose id is already stored are skipped by
     * PlacesPersistenceManager.persist.
     */
    public void persist() {
        // This timestamp is passed into the Location row; cleanOldLocations compares against its
        // creation time.
        long created = System.currentTimeMillis();
        de.belnoza.greendomain.Location location = PersistenceHelper.getLocation(this.location,created);
        long rowid = PlacesPersistenceManager.getInstance(context).persist(location);
        List<de.belnoza.greendomain.Place> places = getGreenResults();
        for (de.belnoza.greendomain.Place place : places) {
            place.setLocationId(rowid);
            PlacesPersistenceManager.getInstance(context).persist(place);
        }
    }

    private List<de.belnoza.greendomain.Place> getGreenResults() {
        return PersistenceHelper.convertPlaces(getResults());
    }

    /**
     * Only params are replaced; url and location stay. buildRequest must run again before
     * fetching.
     */
    public void clearRequest() {
        params = null;
        params = new RequestParams ();
    }

    public void addParam(String key, String value) {
        params.put (key, value);
    }

    public RequestParams getRequest() {
        return params;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
