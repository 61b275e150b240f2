/*
 * Fetches a loyalty points balance for a store card from one of two remote JSON endpoints, chosen
 * by hard-coded store id. getPointsAsync sends store 111 to a form POST that needs a password, and
 * store 603 to a GET keyed by the card's barcode content. Each branch sends its request through
 * the injected HTTP client, pulls the balance out of the response JSON and hands it to the
 * callback. Every outcome other than an unchecked exception ends in one callback call, carrying
 * either an exception or the points text.
 */
package de.belnoza.services.points;

import android.content.Context;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import de.belnoza.asnyc.Callback;
import de.belnoza.dagger.ForApplication;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.storage.StorageService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.Lg;

import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsRetrieverServiceImpl implements PointsRetrieverService {

    public static final String FILE_NAME_POINTS = "points.json";

    @Inject
    StorageService storageService;

    @Inject
    StoreCardManager cardManager;

    @Inject
    StoreManager storeManager;

    @Inject
    OkHttpClient client;

    @Inject
    @ForApplication
    Context ctx;

    /**
     * The ctx parameter only drives injection; the ctx field is the injected application Context,
     * not this argument.
     */
    public PointsRetrieverServiceImpl(Context ctx) {
        ObjectGraph.inject(ctx, this);
    }

    @Override
    public boolean canRetrievePoints(Store store) {
        // Only ids 111 and 603 are supported; these checks must stay in step with the branches in
        // getPointsAsync.
        return store.getId() == 111 || store.getId() == 603;
    }

    @Override
    public boolean needsPassword(Store store) {
        // Evaluates to true for store 111 and false for every other id, including 603.
        return (store.getId() == 111) ? true : ((store.getId() == 603) ? false : false);
    }

    @Override
    public void getPointsAsync(Store store, StoreCard card, String password, Callback<String> callback) {
        // Despite the name, both branches call execute on the HTTP client, which blocks, so the
        // callback runs on the calling thread before this method returns and the method must not
        // be called on the main thread.
        if (store.getId() == 111) {
            getFlybuysPoints(card, password, callback);
        } else if (store.getId() == 603) {
            getAirmilesPoints(card, password, callback);
        } else {
            // Unsupported stores get an error with an empty string as value, whereas failures in
            // the two lookups pass null.
            callback.done(new Exception("We cannot get points for that store."), "");
        }
    }

    private void getAirmilesPoints(StoreCard card, String password, Callback<String> callback) {
        try {
            // The collector number header is the barcode content minus its last character, so
            // 12345678901 becomes 1234567890, and the content must be at least one character long.
            String collectorID = card.getBarcodeContent();
            final Request request = new Request.Builder()
                    .url("https://services.airmiles.ca/lig/amrp/collector.json")
                    .get()
                    .addHeader("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 7_1_1 like Mac OS X) AppleWebKit/537.51.2 (KHTML, like Gecko) Mobile/11D201")
                    .addHeader("Accept", "*/*")
                    .addHeader("Accept-Language", "en-CA")
                    .addHeader("X-LO-API-CLIENT-KEY", "YOUR_API_CLIENT_KEY")
                    .addHeader("X-LO-COLLECTOR-NUM", collectorID.substring(0, collectorID.length() - 1))
                    .addHeader("LIG_VERSION", "3.5")
                    .addHeader("Connection", "keep-alive")
                    .addHeader("X-LO-DEVICE-ID", "IPHONE")
                    .build();

            Lg.d("Getting points for " + collectorID + " from " + "https://services.airmiles.ca/lig/amrp/collector.json");
            Lg.d(request.toString());

            final Response response = client.newCall(request).execute();

            if (response.networkResponse() != null)
                Lg.d("network response: " + "https://services.airmiles.ca/lig/amrp/collector.json");
            if (response.cacheResponse() != null)
                Lg.d("cache response: " + "https://services.airmiles.ca/lig/amrp/collector.json");
            if (response.isSuccessful()) {
                // Reading the body as a string consumes it, so only the error branch has to close
                // the body explicitly.
                String jsonString = response.body().string();
                Lg.d("got points: " + "https://services.airmiles.ca/lig/amrp/collector.json" + " - " + jsonString);
                Lg.d("response: " + response.toString());

                JSONObject jsonObj = new JSONObject(jsonString);
                // A JSONException from a missing balance key or a malformed body lands in the
                // catch below and is reported like a network error.
                String points = jsonObj.getString("balance");
                callback.done(null, points);

            } else {
                Lg.d("Error while retrieving points: " + collectorID + " - " + "https://services.airmiles.ca/lig/amrp/collector.json");
                response.body().close();
                callback.done(new Exception("Error while retrieving points:" + response.message()), null);
            }
        } catch (IOException e) {
            callback.done(new Exception("Error while retrieving points:" + e.getMessage()), null);
        } catch (JSONException e) {
            callback.done(new Exception("Error while retrieving points:" + e.getMessage()), null);
        }
    }

    private void getFlybuysPoints(StoreCard card, String password, final Callback<String> callback) {
        String cardNumber = card.getCustomerIdAfterRewrite();
        // A card whose rewritten customer id is null fails before any request is sent.
        if (cardNumber == null) {
            callback.done(new Exception("Error while retrieving points: Invalid customer id"), null);
            return;
        }

        try {
            // Card number and password go in a form-encoded body, with limit fixed at 30.
            RequestBody body = new FormEncodingBuilder()
                    .add("cardNumber", cardNumber)
                    .add("password", password)
                    .add("limit", "30")
                    .build();

            final Request request = new Request.Builder()
                    .url("https://www.flybuys.com.au/fbiphone/V1.2/getPoints.json")
                    .post(body)
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .addHeader("Accept-Language", "de-de")
                    .addHeader("Accept", "*/*")
                    .addHeader("Connection", "keep-alive")
                    .addHeader("User-Agent", "flybuys/2.0.1.83 CFNetwork/672.1.14 Darwin/14.0.0")
                    .build();

            Lg.d("Getting points for " + cardNumber + " from " + "https://www.flybuys.com.au/fbiphone/V1.2/getPoints.json");
            Lg.d(request.toString());

            final Response response = client.newCall(request).execute();

            if (response.networkResponse() != null)
                Lg.d("network response: " + "https://www.flybuys.com.au/fbiphone/V1.2/getPoints.json");
            if (response.cacheResponse() != null)
                Lg.d("cache response: " + "https://www.flybuys.com.au/fbiphone/V1.2/getPoints.json");
            if (response.isSuccessful()) {
                String jsonString = response.body().string();
                Lg.d("got points: " + "https://www.flybuys.com.au/fbiphone/V1.2/getPoints.json" + " - " + jsonString);
                Lg.d("response: " + response.toString());

                JSONObject jsonObj = new JSONObject(jsonString);
                // Here the balance is nested: the points field of the user object.
                String points = jsonObj.getJSONObject("user").getString("points");

                callback.done(null, points);
            } else {
                Lg.d("Error while retrieving points: " + cardNumber + " - " + "https://www.flybuys.com.au/fbiphone/V1.2/getPoints.json");
                response.body().close();
                callback.done(new Exception("Error while retrieving points:" + response.message()), null);
            }
        } catch (IOException e) {
            // IOException covers connection failures and unreadable bodies; only it and
            // JSONException are caught, so other exceptions reach the caller with no callback.
            callback.done(new Exception("Error while retrieving points:" + e.getMessage()), null);
        } catch (JSONException e) {
            callback.done(new Exception("Error while retrieving points:" + e.getMessage()), null);
        }
    }
}
