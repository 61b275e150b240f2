/*
 * Shows a page that asks the phone to open the card when tapped. The card is read from the
 * arguments in onViewCreated, which therefore has to run before any tap. The GoogleApiClient is
 * created on the first tap, kept in a field and disconnected in onDestroy. Once connected, a
 * background task lists the connected nodes and sends each one a message whose path is a card URL
 * built from the card's UUID. The label color is chosen from the logo's brightness.
 */
package de.belnoza.belnoza.wear.card.detail;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.wearable.activity.ConfirmationActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import de.belnoza.common.image.ColorUtils;
import de.belnoza.common.analytics.StoreData;
import de.belnoza.belnoza.R;
import de.belnoza.belnoza.wear.util.WearLog;

import java.util.HashSet;
import java.util.UUID;

public class OpenOnPhoneFragment extends Fragment {

    private GoogleApiClient client;
    private StoreData card;

    public static OpenOnPhoneFragment newInstance(StoreData card) {
        OpenOnPhoneFragment fragment = new OpenOnPhoneFragment();

        Intent intent = new Intent();
        // The card is written into an intent's extras so that StoreData.fromBundle can rebuild it
        // in onViewCreated; these two calls have to stay in step.
        card.writeToIntent(intent);
        fragment.setArguments(intent.getExtras());
        return fragment;
    }


    /**
     * The first call builds and connects the client; later calls reuse it. Sending starts from the
     * connected callback, or right away if already connected, and suspension or failure is only logged.
     */
    private void connectClient() {
        if (client != null) {
            if (client.isConnected()) {
                sendToConnectedNodes();
            } else {
                client.connect();
            }
            return;
        }
        client = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnectionSuspended(int cause) {
                        WearLog.info("onConnectionSuspended: " + cause);
                    }

                    @Override
                    public void onConnected(Bundle connectionHint) {
                        WearLog.info("onConnected: " + connectionHint);
                        // Now you can use the data layer API
                        sendToConnectedNodes();
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        WearLog.info("onConnectionFailed: " + result);
                    }
                })
                .addApi(Wearable.API).build();
        client.connect();
    }

    /**
     * await() blocks the calling thread, so this may only be called off the main thread, as
     * sendToConnectedNodes does. A failed send is logged and not retried.
     */
    private void sendCardLink(final String node, UUID uuid) {
        String CARD_URL = "https://wallet.example/cards/%s?source=watch";
        // The card's UUID, in its string form, fills the single %s in the template.
        String url = String.format(CARD_URL,
                uuid);

        WearLog.debug(String.format("Sending message: %s", url));
        // The payload is null, so the receiver gets all of its information from the path.
        MessageApi.SendMessageResult res = Wearable.MessageApi.sendMessage(client, node, url, null).await();
        if (!res.getStatus().isSuccess()) {
            // Failed to send message
            WearLog.info("ERROR: failed to send Message to node: " + node + " status: " + res.getStatus());
        }
    }

    private void sendToConnectedNodes() {

        new AsyncTask<Void, Void, Void>() {
            @Override protected Void doInBackground(Void... params) {

                // Collecting the ids into a set removes duplicates, so each node gets exactly one
                // message.
                HashSet<String> nodes = new HashSet<>();
                NodeApi.GetConnectedNodesResult nodes_res = Wearable.NodeApi.getConnectedNodes(client).await();
                for (Node node : nodes_res.getNodes()) {
                    nodes.add(node.getId());
                }

                WearLog.info("nodes: " + nodes);
                for (String node : nodes) {
                    sendCardLink(node, card.getUuid());
                }
                return null;
            }
        }.execute();
    }

    @Override public void onDestroy() {
        if (client != null) {
            client.disconnect();
        }
        super.onDestroy();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_open_on_phone, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        card = StoreData.fromBundle(getArguments());

        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Connecting and sending run asynchronously, so the confirmation is shown right
                // away whether or not the send later succeeds.
                connectClient();

                // Show the open-on-phone confirmation
                Intent intent = new Intent(getActivity(), ConfirmationActivity.class);
                intent.putExtra("android.support.wearable.activity.extra.ANIMATION_TYPE",
                        2);
                getActivity().startActivity(intent);
            }
        });

        // pick a label color that contrasts with the logo
        TextView tx = (TextView) view.findViewById(R.id.label);
        Bitmap logo = card.getLogo();
        // This samples a 6x6 grid of the logo; when the average is light, the label gets dark
        // text. A missing logo falls through to white.
        if (logo != null && ColorUtils.isLightColor(ColorUtils.averageColor(logo, 5))) {
            tx.setTextColor(ContextCompat.getColor(getActivity(), R.color.belnoza_text_dark));
        } else {
            tx.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
    }
}
