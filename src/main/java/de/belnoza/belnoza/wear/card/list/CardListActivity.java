/*
 * Shows a wearable list of store cards synced through the Wearable data layer. updateCardList
 * binds an adapter over the shared cards list, builds a fresh GoogleApiClient and, once it
 * connects, fetches every stored data item. handleDataEvents picks the items whose path ends in
 * "cards", loads each card's logo and barcode assets on a background task, and then replaces the
 * list on the main thread. A provider_id extra in the launch intent makes the first finished load
 * open that store's detail screen directly. onResume reloads the list when a preference flag is
 * set, and onDestroy disconnects the client.
 */
package de.belnoza.belnoza.wear.card.list;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.wearable.view.WearableListView;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import de.belnoza.common.analytics.AnalyticsEvent;
import de.belnoza.common.analytics.StoreData;
import de.belnoza.belnoza.R;
import de.belnoza.belnoza.wear.card.detail.WearCardDetailPagerActivity;
import de.belnoza.belnoza.wear.sync.WearSender;
import de.belnoza.belnoza.wear.util.AssetLoader;
import de.belnoza.belnoza.wear.util.ProgressView;
import de.belnoza.belnoza.wear.util.WearLog;

import java.util.ArrayList;
import java.util.List;

public class CardListActivity extends Activity {

    private ProgressView progressView;
    private WearableListView cardListView;
    /**
     * The adapter holds this same list by reference, so changes made here show in the rows; it is
     * only changed on the main thread, in onLoadFinished.
     */
    private final List<StoreData> cards = new ArrayList<>();
    private GoogleApiClient apiClient;
    /**
     * Store id parsed from the launch intent; it stays non-null only until the first card load
     * finishes.
     */
    private Long providerId;

    /**
     * Rebinds a new adapter and replaces any earlier client, disconnecting it first so an old
     * connection stops feeding results; connect() runs last, after the client field and click
     * listener are set.
     */
    private void updateCardList() {
        WearLog.info("Updating card list");

        CardListAdapter adapter = new CardListAdapter(this, cards);
        cardListView.setAdapter(adapter);

        if (apiClient != null) {
            apiClient.disconnect();
        }
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override public void onConnectionSuspended(int cause) {
                        WearLog.info("onConnectionSuspended: " + cause);
                    }

                    @Override public void onConnected(Bundle connectionHint) {
                        WearLog.info("MainActivity: onConnected:\n" + connectionHint);
                        // getDataItems returns all stored items, not just recent changes, so each
                        // connect reloads the full card list.
                        Wearable.DataApi.getDataItems(apiClient).setResultCallback(new ResultCallback<DataItemBuffer>() {
                            @Override public void onResult(DataItemBuffer dataEvents) {
                                handleDataEvents(dataEvents);
                            }
                        });
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override public void onConnectionFailed(ConnectionResult result) {
                        WearLog.error("Connection failed!\n" + result);
                    }
                }).build();

        cardListView.setClickListener(new WearableListView.ClickListener() {
            @Override public void onTopEmptyRegionClick() {

            }

            @Override public void onClick(WearableListView.ViewHolder viewHolder) {
                // The adapter position indexes straight into the shared cards list that the
                // adapter also reads, so the clicked row and the card match.
                StoreData store = cards.get(viewHolder.getAdapterPosition());
                openCard(store);
            }
        });
        apiClient.connect();
    }

    /**
     * Each item whose URI path ends in "cards" starts its own background task, and each task
     * replaces the whole list when it finishes.
     */
    private void handleDataEvents(DataItemBuffer dataEvents) {
        WearLog.debug("onDataReceived() > got result! Status " + dataEvents.getStatus() + ", count " + dataEvents.getCount());
        for (DataItem event : dataEvents) {
            WearLog.info("data item: " + event.getUri());
            if (event.getUri().getLastPathSegment().equals("cards")) {
                // The item's data map is read out here, before the buffer is released.
                final DataMapItem dataMapItem = DataMapItem.fromDataItem(event);
                // Assets are loaded off the main thread because AssetLoader blocks while it
                // connects and while it fetches each asset.
                new AsyncTask() {
                    private final List<StoreData> newCards = new ArrayList<>();

                    @Override protected Object doInBackground(Object[] params) {
                        return loadCards((Void[]) params);
                    }

                    protected Void loadCards(Void... params) {
                        // Each entry of the "data" array becomes one card; AssetLoader returns
                        // null for a logo or barcode it can't connect for or find, and that null
                        // is passed on to StoreData.
                        for (DataMap dataMap : dataMapItem.getDataMap().getDataMapArrayList("data")) {
                            StoreData store = StoreData.fromDataMap(
                                dataMap,
                                AssetLoader.loadBytes(dataMap.getAsset("logo"), getApplicationContext()),
                                AssetLoader.loadBytes(dataMap.getAsset("barcode"), getApplicationContext())
                            );
                            WearLog.info("got card: " + store.getStoreName() + " - " + store.getDescription());
                            newCards.add(store);
                        }
                        return null;
                    }

                    @Override protected void onPostExecute(Object loadResult) {
                        onLoadFinished((Void) loadResult);
                    }

                    protected void onLoadFinished(Void result) {
                        super.onPostExecute(result);
                        // The splash logo and spinner are hidden once a load finishes, even if it
                        // brought no cards.
                        findViewById(R.id.splash_logo).setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                        // The cards are first gathered into a separate list, so the shared list is
                        // replaced on the main thread in one clear-and-add step.
                        cards.clear();
                        cards.addAll(newCards);
                        cardListView.getAdapter().notifyDataSetChanged();

                        // Opens every card whose store id matches; the id is then cleared, so
                        // later reloads from onResume don't open the card again.
                        if (providerId != null) {
                            for (StoreData card : cards) {
                                if (card.getStoreId() == providerId) {
                                    openCard(card);
                                }
                            }
                        }
                        providerId = null;
                    }
                }.execute(new Void[0]);
            }
        }
        // The buffer is released once every matching item's data map has been read out of it.
        dataEvents.release();
    }

    /**
     * The card reaches the detail pager only through the intent extras that StoreData writes.
     */
    private void openCard(StoreData store) {
        final Intent intent = new Intent(this, WearCardDetailPagerActivity.class);
        store.writeToIntent(intent);
        WearLog.info("Opening card: " + store.getStoreName());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        progressView = (ProgressView) findViewById(R.id.progress);
        cardListView = (WearableListView) findViewById(R.id.card_list);

        final Intent launchIntent = getIntent();
        // The id arrives as a string extra; a value that isn't numeric makes parseLong throw
        // NumberFormatException.
        if(launchIntent != null && !TextUtils.isEmpty(launchIntent.getStringExtra("provider_id"))) {
            providerId = Long.parseLong(launchIntent.getStringExtra("provider_id"));
        }


        updateCardList();

        // The app-start analytics event is sent on each creation of the activity, including
        // recreation.
        new WearSender().sendEvent(getApplicationContext(), AnalyticsEvent.App_START);
    }

    @Override
    protected void onResume() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Each time the "update_card_list" flag is set, it causes one reload, because the flag is
        // removed right after the reload.
        if (prefs.getBoolean("update_card_list", false)) {
            updateCardList();
            prefs.edit().remove("update_card_list").apply();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Disconnects the client from the most recent updateCardList call.
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }
}
