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

import com.google.android.gms.common.a_2;
import com.google.android.gms.common.api.c;
import com.google.android.gms.wearable.m;
import com.google.android.gms.wearable.o;
import com.google.android.gms.wearable.p;
import com.google.android.gms.wearable.r;

import de.belnoza.common.image.ColorUtils;
import de.belnoza.common.analytics.StoreData;
import de.belnoza.belnoza.R;
import de.belnoza.belnoza.wear.util.WearLog;

import java.util.HashSet;
import java.util.UUID;

/**
 * A tap sends the card's link to every connected node and immediately shows a confirmation.
 */
public class OpenOnPhoneFragment extends Fragment {

    private c client;
    private StoreData card;

    /**
     * The card is stored as intent extras in the arguments and read back in onViewCreated.
     */
    public static OpenOnPhoneFragment newInstance(StoreData card) {
        OpenOnPhoneFragment fragment = new OpenOnPhoneFragment();

        Intent intent = new Intent();
        card.writeToIntent(intent);
        fragment.setArguments(intent.getExtras());
        return fragment;
    }


    /**
     * Each call builds and connects a new client. Sending starts only from the connected callback,
     * and suspension or failure is only logged.
     */
    private void connectClient() {
        client = new c.a(getActivity())
                .a(new c.b() {
                    @Override
                    public void a(int cause) {
                        WearLog.info("onConnectionSuspended: " + cause);
                    }

                    @Override
                    public void a(Bundle connectionHint) {
                        WearLog.info("onConnected: " + connectionHint);
                        // Now you can use the data layer API
                        sendToConnectedNodes();
                    }
                })
                .a(new c.c_2() {
                    @Override
                    public void a(a_2 result) {
                        WearLog.info("onConnectionFailed: " + result);
                    }
                })
                .a(r.l).b();
        client.b();
    }

    /**
     * The card link is the message path, and no payload is attached. This is called only from the
     * background task in sendToConnectedNodes.
     */
    private void sendCardLink(final String node, UUID uuid) {
        String CARD_URL = "https://wallet.example/cards/%s?source=watch";
        String url = String.format(CARD_URL,
                uuid);

        WearLog.debug(String.format("Sending message: %s", url));
        m.b res = r.c.a(client, node, url, null).a();
        // A failed send is only logged, and the remaining nodes are still tried.
        if (!res.b().d()) {
            // Failed to send message
            WearLog.info("ERROR: failed to send Message to node: " + node + " status: " + res.b());
        }
    }

    /**
     * Node ids are collected into a set first, so each node gets the link at most once.
     */
    private void sendToConnectedNodes() {

        // The node query and the sends run in a background task, off the main thread.
        new AsyncTask<Void, Void, Void>() {
            @Override protected Void doInBackground(Void... params) {

                HashSet<String> nodes = new HashSet<>();
                p.a nodes_res = r.d.a(client).a();
                for (o node : nodes_res.a()) {
                    nodes.add(node.a());
                }

                WearLog.info("nodes: " + nodes);
                for (String node : nodes) {
                    sendCardLink(node, card.getUuid());
                }
                return null;
            }
        }.execute();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_open_on_phone, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // card must be set before any tap, because the send reads its uuid.
        card = StoreData.fromBundle(getArguments());

        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The confirmation starts right away and does not wait for the send to succeed.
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
        // With 5 samples, a 600x600 logo is read at 36 points. Light logos get dark text. A
        // missing logo falls back to white.
        if (logo != null && ColorUtils.isLightColor(ColorUtils.averageColor(logo, 5))) {
            tx.setTextColor(android.support.v4.c.a_2.c(getActivity(), R.color.belnoza_text_dark));
        } else {
            tx.setTextColor(android.support.v4.c.a_2.c(getActivity(), R.color.white));
        }
    }
}
