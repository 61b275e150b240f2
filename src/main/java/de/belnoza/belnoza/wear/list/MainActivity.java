/*
 * Lists the cards synced to the watch and opens a card's detail screen when a row is tapped or
 * when the launch intent named a provider. setUpCardList binds the shared cards list to a new
 * adapter, replaces any earlier Wearable client, and once connected fetches all data items.
 * handleDataItems picks the items whose path ends in cards, decodes their entries and assets on a
 * background task, then swaps the loaded list into cards on the main thread. loadAsset reads each
 * asset through its own separate client, waiting up to two seconds to connect. onResume rebuilds
 * the list when the update_card_list preference flag is set.
 */
package de.belnoza.belnoza.wear.list;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import de.belnoza.belnoza.R;
import de.belnoza.belnoza.wear.card.CardDetailPagerActivity;
import de.belnoza.belnoza.wear.util.WearLogger;
import de.belnoza.belnoza.wear.util.WearPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends Activity {

    private WearableListView cardList;
    View progressView;
    private GoogleApiClient apiClient;
    /**
     * The adapter and the click listener both work on this one list object, so it is changed in
     * place and never reassigned.
     */
    private final List<CardItem> cards = new ArrayList<CardItem>();

    /**
     * -1 means no card is waiting to be opened; onCreate sets it from a provider_id string extra,
     * and the first loading task sets it back to -1 whether or not a card matched.
     */
    private long pendingProviderId = -1;

    /**
     * Runs from onCreate and again from onResume whenever the update flag is set; each run builds
     * a new adapter over the same cards list and a new client.
     */
    private void setUpCardList() {
        CardListAdapter mAdapter = new CardListAdapter(this, cards);
        cardList.setAdapter(mAdapter);

        // On a rebuild from onResume an earlier client exists, and it is handled here before the
        // field is overwritten.
        if (apiClient != null) {
            apiClient.c();
        }
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        WearLogger.log("onConnected: " + bundle);
                        // Fetches every data item, not only card items; the filtering happens in
                        // handleDataItems when the result arrives.
                        Wearable.DataApi.getDataItems(apiClient).setResultCallback(
                                new ResultCallback<DataItemBuffer>() {
                                    @Override
                                    public void onResult(DataItemBuffer dataItems) {
                                        handleDataItems(dataItems);
                                    }
                                });
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        WearLogger.log("onConnectionSuspended: " + i);
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        WearLogger.log("onConnectionFailed: " + connectionResult);
                    }
                })
                .addApi(Wearable.API)
                .b();

        cardList.setClickListener(new WearableListView.ClickListener() {
            @Override
            public void a() {
            }

            @Override
            public void onClick(WearableListView.ViewHolder viewHolder) {
                // The holder's position is used directly as an index into cards, so cards must
                // stay in the same order as the rows shown.
                CardItem cardItem = cards.get(viewHolder.d());
                openCardDetail(cardItem);
            }
        });

        apiClient.b();
    }

    private void handleDataItems(final DataItemBuffer dataItems) {
        WearLogger.log("got result: " + dataItems);
        for (final DataItem item : dataItems) {
            WearLogger.log("data item: " + item.b());
            // Only items whose URI path ends in the segment cards are handled, so a path /cards
            // matches while /cards/5 does not.
            if (item.b().getLastPathSegment().equals("cards")) {
                // The entry list is read here, before the task starts, so the background work
                // needs only this list and not the data item.
                final List<DataMap> dataMapList = DataMapItem.fromDataItem(item).a().e("data");
                new AsyncTask<Void, Void, Void>() {
                    // Each task fills its own list, so cards is not touched until the task
                    // finishes.
                    private final List<CardItem> loadedCards = new ArrayList<CardItem>();

                    @Override
                    protected Void doInBackground(Void... params) {
                        // The cards are read in the background into a separate list, so each
                        // matching item replaces the cards rather than adding to them. The shown
                        // list is replaced and the adapter is told only in onPostExecute.
                        for (DataMap dataMap : dataMapList) {
                            long id = dataMap.b("id");
                            long providerId = dataMap.b("provider_id");
                            String name = dataMap.c("name");
                            String description = dataMap.c("description");
                            String barcodeId = dataMap.c("barcode_id");
                            // loadAsset throws IllegalArgumentException for a null asset and
                            // returns null when the connection or the read fails, so a card can
                            // hold null logo or barcode bytes.
                            byte[] logo = loadAsset(dataMap.d("logo"));
                            byte[] barcode = loadAsset(dataMap.d("barcode"));

                            WearLogger.log("got card: " + name + " - " + description);
                            loadedCards.add(new CardItem(id, providerId, name, description, barcodeId, logo, barcode));
                        }
                        // Every loaded card with the pending provider id is opened, so two
                        // matching cards start two detail screens.
                        if (pendingProviderId != -1) {
                            for (CardItem cardItem : loadedCards) {
                                if (cardItem.providerId == pendingProviderId) {
                                    MainActivity.this.openCardDetail(cardItem);
                                }
                            }
                        }
                        // Reset even when nothing matched, so a later reload does not open the
                        // card again.
                        pendingProviderId = -1;
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // The splash and progress views are hidden only once a cards item has
                        // loaded; with no such item they stay visible.
                        findViewById(R.id.splash_logo).setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                        cards.clear();
                        cards.addAll(loadedCards);
                        cardList.getAdapter().c();
                    }
                }.execute();

            }
        }
        dataItems.a();
    }

    /**
     * Sends the card fields as extras that CardDetailPagerActivity.onCreate reads back; no
     * customer_id is put, so the detail screen's customerId stays null.
     */
    private void openCardDetail(CardItem cardItem) {
        Intent intent = new Intent(MainActivity.this, CardDetailPagerActivity.class);
        intent.putExtra("barcode", cardItem.barcode);
        intent.putExtra("logo", cardItem.logo);
        intent.putExtra("barcode_id", cardItem.barcodeId);
        intent.putExtra("name", cardItem.name);
        // Put as a long here, matching getLongExtra in the detail screen, whereas this activity's
        // own launch intent carries provider_id as a string.
        intent.putExtra("provider_id", cardItem.providerId);
        WearLogger.log("Opening card: " + cardItem.name);
        startActivity(intent);
    }

    /**
     * Waits on the connection and on the stream, so it blocks the calling thread; its only caller
     * in this class is the loading task's doInBackground.
     */
    public byte[] loadAsset(Asset asset) {
        if (asset == null) {
            throw new IllegalArgumentException("Asset must be non-null");
        }
        // connect a separate client and block until it's ready
        final GoogleApiClient client = new GoogleApiClient.Builder(this).addApi(Wearable.API).b();

        // Waits at most 2000 ms; when the result fails the check below, null is returned and no
        // asset is read.
        ConnectionResult connectionResult =
                client.blockingConnect(2000, TimeUnit.MILLISECONDS);

        if (!connectionResult.b()) {
            client.c();
            return null;
        }
        InputStream assetInputStream = ((DataApi.GetFdForAssetResult) Wearable.DataApi.getFdForAsset(
                client, asset).a()).c();
        client.c();

        if (assetInputStream == null) {
            WearLogger.logError("Requested an unknown Asset.");
            return null;
        } else {
            // read the stream into a byte array
            try {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();

                // read bytes from stream, and store them
                int nRead;
                // Reads in chunks of at most 16384 bytes and copies only nRead bytes of each, so a
                // 40000-byte asset could take reads of 16384, 16384 and 7232 bytes.
                byte[] data = new byte[16384];

                while ((nRead = assetInputStream.read(data, 0, data.length)) != -1) {
                    bo.write(data, 0, nRead);
                }

                bo.flush();

                return bo.toByteArray();
            } catch (IOException e) {
                // A read error gives null, the same result as an unknown asset, so callers can't
                // tell the two apart.
                return null;
            } finally {
                try {
                    assetInputStream.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progressView = findViewById(R.id.progress);

        // The extra is a decimal string, so "42" makes pendingProviderId 42; a missing or empty
        // extra leaves it at -1, and a non-numeric one makes parseLong throw.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("provider_id"))) {
            pendingProviderId = Long.parseLong(getIntent().getStringExtra("provider_id"));
        }

        cardList = (WearableListView) findViewById(R.id.card_list);
        setUpCardList();
    }

    @Override
    protected void onResume() {
        // The flag is cleared after the rebuild, so later resumes keep the current list until the
        // flag is set again.
        if (WearPreferences.isFlagSet("update_card_list", MainActivity.this)) {
            setUpCardList();
            WearPreferences.clearFlag("update_card_list", MainActivity.this);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (apiClient != null) {
            apiClient.c();
        }
        super.onDestroy();
    }
}
