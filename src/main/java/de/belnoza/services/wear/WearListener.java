/*
 * Android wearable listener service that turns incoming watch messages into actions on the phone.
 * onCreate injects the logger and the lazily created services, then onMessageReceived parses each
 * message into a Uri and routes it by its shape. A Uri with an authority is opened as a view
 * intent, a path containing "error" is deserialized and reported as a watch exception, a path
 * containing "event" becomes an analytics event, and anything else is reported as unhandled. The
 * Lazy fields put off creating the analytics, card, store and points services until an event
 * actually needs them.
 */
package de.belnoza.services.wear;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.wearable.WearableListenerService;
import com.google.android.gms.wearable.i;
import com.google.android.gms.wearable.k;

import dagger.Lazy;

import de.belnoza.common.data.WearEvent;
import de.belnoza.common.util.Logger;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.db.StoreCard;
import de.belnoza.db.StoreCardService;
import de.belnoza.greendomain.Store;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.AppStartedEvent;
import de.belnoza.services.analytics.events.CardDisplayedEvent;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
import de.belnoza.services.points.PointsAPIService;
import de.belnoza.services.points.PointsState;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.rx.CrashlyticsLogAction;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import unnamed.ami;
import unnamed.ast;
import unnamed.m;

/**
 * Listens to messages from the wear device
 */
public class WearListener extends WearableListenerService {

    @Inject
    Logger logger;

    @Inject
    Lazy<Analytics> analytics;

    @Inject
    Lazy<StoreCardService> storeCardService;

    @Inject
    Lazy<StoreManager> storeManager;

    @Inject
    Lazy<PointsAPIService> pointsAPIService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must follow super.onCreate and come before any message callback, since every
        // handler reads logger and the Lazy fields.
        ObjectGraph.inject(this);
    }

    @Override
    public void onMessageReceived(final k messageEvent) {
        logger.i("Message received: " + messageEvent);
        final Uri uri = extractUri(messageEvent);
        logger.i("Message uri: " + uri);
        // Order matters: an authority wins over the path, and "error" is tested before "event", so
        // a path containing both is handled as an error.
        if (uri.getAuthority() != null){
            openUri(uri);
        }
        else if (uri.getPath().contains("error")) {
            processError(messageEvent.b());
        }
        else if (uri.getPath().contains("event")){
            processEvent(uri, messageEvent.b());
        }
        else {
            logger.reportException(new IllegalStateException("Unhandled: " + uri));
        }
    }

    private void processEvent(final Uri uri, final byte[] data){
        // data map keys: card_id, store_id
        final i dataMap = i.a(data);
        // The event name is the third path segment; for the path /a/event/b the segments are [a,
        // event, b] and "b" is parsed. A path with fewer than three segments throws
        // IndexOutOfBoundsException.
        final WearEvent event = WearEvent.parse(uri.getPathSegments().get(2));
        logger.i(String.format("[Wear] %s", event));

        switch (event){
            case App_START: {
                analytics.get().trigger(
                        new AppStartedEvent(MixpanelInterface.AppType.WATCH_APP)
                );
                break;
            }
            case CARD_OPEN: {
                // UUID.fromString throws IllegalArgumentException if card_id is not a valid UUID
                // string.
                final StoreCard card = storeCardService.get().getByUuidSingle(UUID.fromString(dataMap.d("card_id"))).b().a();
                final Store store = storeManager.get().getById(dataMap.c("store_id"));
                pointsAPIService.get().getPointsStateSingle(card)
                        .a(ast.c())
                        .b(1L, TimeUnit.SECONDS)
                        .a(new ami<PointsState>() {
                            @Override
                            public void call(PointsState pointsState) {
                                // card and store are captured as final locals, so the callback
                                // reports the card and store read when the message arrived,
                                // together with whatever PointsState is delivered.
                                analytics.get().trigger(
                                        new CardDisplayedEvent(card, store, pointsState,
                                                MixpanelInterface.CardDisplayedOpenedVia.CARD_LIST, null, null,
                                                MixpanelInterface.AppType.WATCH_APP)
                                );
                            }
                        }, CrashlyticsLogAction.createWithName("Wear analytics").build());
                break;
            }
            // Any other event is only logged above.
            default:
                break;
        }
    }

    private void processError(final byte[] data){
        final i dataMap = i.a(data);
        final ByteArrayInputStream bais = new ByteArrayInputStream(dataMap.f("exception"));
        try {
            final ObjectInputStream ois = WearListenerServiceImplKt.openThrowableInput(bais);
            final Throwable e = (Throwable) ois.readObject();
            m.a("wear_exception", true);
            m.a("board", dataMap.d("board"));
            m.a("fingerprint", dataMap.d("fingerprint"));
            m.a("model", dataMap.d("model"));
            m.a("manufacturer", dataMap.d("manufacturer"));
            m.a("product", dataMap.d("product"));
            logger.reportException(e);
        } catch (IOException | ClassNotFoundException e) {
            // If the bytes cannot be read, or the thrown class is unknown on the phone, that
            // failure is reported instead of the watch's exception.
            logger.reportException(e);
        }
    }

    private void openUri(final Uri uri) {
        logger.d(String.format("Opening: %s", uri));
        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        mIntent.setData(uri);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK is needed because a service is not an activity context; without
        // it Android refuses to start the activity.
        startActivity(mIntent);
    }

    private Uri extractUri(final k messageEvent) {
        // Uri.parse does not validate its input, so a malformed string still yields a Uri, which
        // onMessageReceived then routes.
        Uri targetUri = Uri.parse(messageEvent.a());
        return targetUri;
    }
}
