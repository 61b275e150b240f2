/*
 * Listens on the default EventBus and turns data events into follow-up work. Any card or
 * store-info change requests a GSync and a Stocloud backup. A card list restored from outside
 * GSync posts a rewrite request. A finished rewrite or a region change posts a state-sync request,
 * and a finished state sync refreshes signups. Its services arrive by injection in the
 * constructor, mostly as Lazy handles, so each is built on its first get().
 */
package de.belnoza;

import android.content.Context;
import android.os.Bundle;

import dagger.Lazy;

import de.greenrobot.event.EventBus;
import de.belnoza.communication.AuthenticationManager;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.events.cards.StoreCardChangeEvent;
import de.belnoza.events.cards.StoreCardCreatedEvent;
import de.belnoza.events.cards.StoreCardDeletedEvent;
import de.belnoza.events.cards.StoreInfoChangeEvent;
import de.belnoza.events.cloud.CardListRestoredEvent;
import de.belnoza.events.preferences.PreferenceRegionChangedEvent;
import de.belnoza.events.rewrite.RewriteDoneEvent;
import de.belnoza.events.rewrite.RewriteRequestEvent;
import de.belnoza.events.state.StateSyncFinishedEvent;
import de.belnoza.events.state.StateSyncRequestEvent;
import de.belnoza.services.Stallback;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.gcm.GCMService;
import de.belnoza.services.geofence.backend.SelveVioLocationService;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.points.PointsAPIService;
import de.belnoza.services.rewe.REWEService;
import de.belnoza.services.rewrites.RewriteEngineManager;
import de.belnoza.services.signup.SignupService;
import de.belnoza.services.store_info.StoreInfoService;
import de.belnoza.services.wear.WearConnector;
import de.belnoza.util.BackupHelper;

import javax.inject.Inject;

public class DataSyncController {

    public static final String GCM_TOKEN_KEY = "gcmtoken";

    @Inject Lazy<BackupHelper> backupHelper;
    @Inject Lazy<AuthenticationManager> authManager;
    @Inject Lazy<AppStateManager> stateManager;
    /**
     * Injected directly rather than as Lazy, so the instance already exists when the constructor
     * logs its token.
     */
    @Inject GCMService gcmService;

    @Inject Lazy<WearConnector> wearConnector;
    @Inject Lazy<SelveVioLocationService> selveVioLocationService;

    @Inject Lazy<StoreInfoService> storeInfoService;
    @Inject Lazy<SignupService> signupService;
    @Inject Lazy<OfferManager> offerManager;
    @Inject Lazy<RewriteEngineManager> rewriteEngineManager;

    @Inject Lazy<REWEService> reweService;
    @Inject Lazy<PointsAPIService> pointsService;

    private Context ctx;
    private EventBus eventBus;

    public DataSyncController(Context ctx) {
        Lg.d("DataSyncController Set up");
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        this.ctx = ctx;
        // Fills the @Inject fields; it must run before the next lines, which would otherwise
        // dereference null fields.
        ObjectGraph.inject(ctx, this);


        // The first get() obtains the AuthenticationManager, so credential validation runs as soon
        // as the controller is built.
        authManager.get().validateCredentials();
        Lg.d("gcmtoken: "+gcmService.getGCMToken());

        Lg.d("DataSyncController is ready");
    }

    /**
     * Each backup-requesting handler runs on the posting thread, as greenrobot's plain onEvent
     * does, and asks the same Lazy handle for the helper before each of the two requests.
     */
    public void onEvent(StoreCardCreatedEvent sce) {
        backupHelper.get().requestGSyncBackup(ctx);
        backupHelper.get().requestStocloudBackup(ctx);
    }

    public void onEvent(StoreCardDeletedEvent sde) {
        backupHelper.get().requestGSyncBackup(ctx);
        backupHelper.get().requestStocloudBackup(ctx);
    }

    public void onEvent(StoreCardChangeEvent sce) {
        backupHelper.get().requestGSyncBackup(ctx);
        backupHelper.get().requestStocloudBackup(ctx);
    }

    public void onEvent(StoreInfoChangeEvent sce) {
        backupHelper.get().requestGSyncBackup(ctx);
        backupHelper.get().requestStocloudBackup(ctx);
    }

    public void onEvent(final CardListRestoredEvent e) {
        // A restore that came from GSync does not trigger a rewrite; any other source does.
        if (!e.isFromGsync()) {
            eventBus.post(new RewriteRequestEvent());
        }
    }

    public void onEvent(final RewriteDoneEvent rde) {
        eventBus.post(new StateSyncRequestEvent());
    }

    /**
     * The onEventMainThread name makes EventBus deliver this on the Android main thread, whatever
     * thread posted it.
     */
    public void onEventMainThread(final PreferenceRegionChangedEvent prce) {
        Lg.d("regions changed: "+prce.asCommaSeperatedString());
        eventBus.post(new StateSyncRequestEvent());
    }

    /**
     * Delivered on a background thread, so the signup refresh does not block the poster.
     */
    public void onEventBackgroundThread(final StateSyncFinishedEvent ssfe) {
        // The callback only logs; the error and data it receives are not inspected.
        signupService.get().refreshSignupsWithCallback(new Stallback() {
            @Override
            public void done(Throwable e, Bundle data) {
                Lg.d("signup sync from statesync finished");
            }
        });
    }


}
