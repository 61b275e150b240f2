/*
 * Shows one card in a paged view and, when startWearSync is called, tells every connected node
 * that this card was opened. onCreate copies the card's barcode, logo, name, ids and provider id
 * from the launching intent into fields, then hands the activity to CardPagerAdapter as its
 * CardDataProvider. startWearSync builds a Wearable client whose connected callback runs a
 * background task that collects the node ids and sends each node an open message whose path
 * carries the provider id. onResume raises the window to full brightness and keeps the screen on
 * while the card is shown.
 */
package de.belnoza.belnoza.wear.card;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.GridViewPager;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import de.belnoza.belnoza.R;
import de.belnoza.belnoza.wear.util.WearLogger;

import java.util.HashSet;
import java.util.List;

public class CardDetailPagerActivity extends Activity implements CardDataProvider, WearSyncCallbacks {

    /**
     * Assigned anew on each startWearSync call, before the onConnected task that reads it can run.
     */
    GoogleApiClient apiClient;
    byte[] logoBytes;
    byte[] barcodeBytes;
    String cardName;
    String barcodeId;
    String customerId;
    /**
     * Defaults to 0 when the intent lacks the extra; it becomes the middle segment of the open
     * message path, so provider 42 gives /cards/42/open.
     */
    long providerId;

    private void connectGoogleApi() {
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        WearLogger.log("onConnected: " + bundle);
                        // The node lookup and the sends run on a background task rather than on
                        // the main thread that delivers onConnected.
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... args) {
                                // send the open message to all connected nodes
                                HashSet<String> nodeIds = new HashSet<String>();
                                NodeApi.GetConnectedNodesResult res = Wearable.NodeApi.a(apiClient).a();
                                List<Node> nodes = res.a();
                                // Ids are gathered into a set first, so a node listed twice gets
                                // only one message.
                                for (Node node : nodes) {
                                    nodeIds.add(node.a());
                                }
                                WearLogger.log( "nodes: " + nodeIds);
                                for (String nodeId : nodeIds) {
                                    // The message carries no payload; the path alone identifies
                                    // the card through its provider id.
                                    MessageApi.SendMessageResult message = Wearable.MessageApi.sendMessage(apiClient, nodeId, "/cards/" + Long.toString(providerId) + "/open", null).a();
                                    // When the status check fails, the node and status are logged
                                    // and the loop moves on to the next node; nothing is retried.
                                    if (! message.b().d()) {
                                        WearLogger.log("ERROR: failed to send Message to node: " + nodeId + " status: " + message.b());
                                    }
                                }
                                return null;
                            }
                        }.execute();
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
        apiClient.b();
    }

    @Override
    public byte[] getBarcode() {
        return barcodeBytes;
    }

    @Override
    public String getBarcodeId() {
        return barcodeId;
    }

    @Override
    public String getCustomerId() {
        return null;
    }

    @Override
    public byte[] getLogo() {
        return logoBytes;
    }

    @Override
    public String getName() {
        return cardName;
    }

    @Override
    public void startWearSync() {
        connectGoogleApi();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_pager_layout);

        WearLogger.log( "barcode id: " + getIntent().getStringExtra("barcode_id"));
        this.barcodeBytes = getIntent().getByteArrayExtra("barcode");
        this.logoBytes = getIntent().getByteArrayExtra("logo");
        this.cardName = getIntent().getStringExtra("name");
        this.barcodeId = getIntent().getStringExtra("barcode_id");
        this.customerId = getIntent().getStringExtra("customer_id");
        this.providerId = getIntent().getLongExtra("provider_id", 0);

        GridViewPager pager = (GridViewPager) findViewById(R.id.pager);
        // All the fields above are filled before the activity is handed to the adapter as its card
        // data source.
        pager.setAdapter(new CardPagerAdapter(this, getFragmentManager()));

        DotsPageIndicator dotsPageIndicator = (DotsPageIndicator) findViewById(R.id.indicator);
        dotsPageIndicator.setDotFadeWhenIdle(false);
        dotsPageIndicator.setPager(pager);
    }

    @Override
    protected void onResume() {
        // turn up the brightness to max
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        // screenBrightness runs from 0 to 1, so 1.0f is full brightness; it applies to this window
        // only, not to the system setting.
        layout.screenBrightness = 1.0f;
        getWindow().setAttributes(layout);

        // Stops the display from timing out while the card is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
    }
}
