/*
 * Keeps a points configuration and a points balance for each card in a private shared-preferences
 * file and turns them, together with the enabled regions, into a PointsState. The constructor
 * subscribes to the synced card list feed. Each emitted list refreshes every card: config and
 * balance are fetched from the backend and stored as JSON, and cards lacking either URL have both
 * stored entries deleted. getPointsStateFeed reads only those stored entries through their
 * observable preferences, so state follows storage rather than backend calls. Logout and
 * registration call the backend, then rewrite the stored result or refresh that one card.
 */
package de.belnoza.services.points;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;

import de.belnoza.common.util.Logger;
import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.db.StoreCard;
import de.belnoza.enums.Region;
import de.belnoza.services.cards.CardBackendService;
import de.belnoza.services.cards.SyncedCard;
import de.belnoza.services.points.dto.config.PointsConfig;
import de.belnoza.services.points.dto.result.ExtractionStatusCode;
import de.belnoza.services.points.dto.result.PointsResult;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.regions.RegionState;
import de.belnoza.util.rx.ReportToCrashlytics;
import de.belnoza.util.rx.RxCrashlytics;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;

import unnamed.Lazy;
import unnamed.RxPreference;
import unnamed.RxSharedPreferences;

public class PointsAPIServiceImpl implements PointsAPIService {

    /**
     * Two, paired with TimeUnit.SECONDS in the update feed chain built by the constructor.
     */
    private static final int DELAYED_AUTO_UPDATE_SECONDS = 2;

    private final Lazy<BelnozaBackend> backend;
    private final AuthenticationManager auth;
    private final CardBackendService cardBackendService;
    private final Logger logger;
    /**
     * Wraps the "points_state" file; per-card keys come from getPointsConfigStorage and
     * getPointsResultStorage.
     */
    private final RxSharedPreferences pointsRxPrefs;
    /**
     * One adapter per type is shared by every card key, so all cards serialize the same way.
     */
    private final RxPreference.Adapter<PointsConfig> pointsConfigAdapter;
    private final RxPreference.Adapter<PointsResult> pointsResultAdapter;
    private final RegionService regionService;

    PointsAPIServiceImpl(Context ctx,
                         Lazy<BelnozaBackend> backend,
                         AuthenticationManager auth,
                         CardBackendService cardBackendService,
                         RegionService regionService,
                         Lazy<Gson> gson,
                         Logger logger) {
        this.backend = backend;
        this.auth = auth;
        this.cardBackendService = cardBackendService;
        this.regionService = regionService;
        this.logger = logger;
        this.pointsRxPrefs = RxSharedPreferences.create(ctx.getSharedPreferences("points_state", Context.MODE_PRIVATE));
        this.pointsConfigAdapter = createJsonPrefsAdapter(gson, PointsConfig.class);
        this.pointsResultAdapter = createJsonPrefsAdapter(gson, PointsResult.class);
        // The subscription is made here, so constructing the service is enough to start refreshing
        // points on card list emissions. Outcomes are only logged, and errors go to the
        // Crashlytics action named "points update feed".
        setupCardPointsUpdateFeed()
                .d(DELAYED_AUTO_UPDATE_SECONDS, TimeUnit.SECONDS)
                .a(updatedPoints -> logger.d("points updated: " + updatedPoints), RxCrashlytics.createWithName("points update feed").buildAction());
    }

    private Observable<Boolean> setupCardPointsUpdateFeed() {
        return cardBackendService
                .getSyncedCardListFeed()
                .m()
                .a(syncedCards -> {
                    return refreshPoints(syncedCards).a();
                }, 1);
    }

    /**
     * The combiner below is a && b with Boolean.TRUE as its start value. One card that falls back
     * to false makes the whole result false, for example three cards where one fails. With no
     * cards the start value, true, is what remains.
     */
    private Single<Boolean> refreshPoints(List<SyncedCard> syncedCards) {
        return Observable
                .a(syncedCards)
                .a((synced) -> {
                    return refreshPoints(synced).a();
                }, 1)
                .a(Boolean.TRUE, (a, b) -> a && b)
                .a();
    }

    /**
     * A card missing either URL has both stored entries removed and reports true, which makes the
     * state feed show no extractor. Otherwise both requests use the current credentials, and both
     * values are stored only once both responses exist. Failures go through ReportToCrashlytics
     * "points update" and fall back to false, leaving earlier stored values in place.
     */
    private Single<Boolean> refreshPoints(final SyncedCard syncedCard) {
        Single<Boolean> updated;
        if (TextUtils.isEmpty(syncedCard.getConfigUrl()) || TextUtils.isEmpty(syncedCard.getPointsUrl())) {
            getPointsConfigStorage(syncedCard.getCardId()).delete();
            getPointsResultStorage(syncedCard.getCardId()).delete();
            updated = Single.a(true);
        } else {
            updated = Single
                    .a(backend.get().getPointsConfig(auth.getCredentials(), syncedCard.getConfigUrl()),
                            backend.get().getPointsBalance(auth.getCredentials(), syncedCard.getPointsUrl()),
                            (configResponse, pointsResponse) -> {
                                getPointsConfigStorage(syncedCard.getCardId()).set(configResponse);
                                getPointsResultStorage(syncedCard.getCardId()).set(pointsResponse);
                                return true;
                            })
                    .c(ReportToCrashlytics.as("points update")
                            .swallowNetworkingErrors()
                            .andFallbackTo(() -> {
                                return false;
                            }));
        }
        return updated;
    }

    @Override
    public Observable<PointsState> getPointsStateFeed(StoreCard card) {
        // Storage here is keyed by String.valueOf(card.uuid()), while refreshPoints stores under
        // SyncedCard.getCardId(). Both must yield the same string for this feed to see refreshed
        // data.
        final String cardId = String.valueOf(card.uuid());
        final Observable<PointsConfig> configFeed = getPointsConfigStorage(cardId).asObservable();
        final Observable<PointsResult> resultFeed = getPointsResultStorage(cardId).asObservable();

        return Observable
                .a(configFeed, resultFeed, regionService.getRegionStateFeed(), (config, result, regionState) -> {
                    if (config == null || result == null) {
                        return PointsState.createNoExtractorState();
                    } else if (!areAllCredentialsKnown(config.getCredentials())) {
                        return PointsState.createNoExtractorState();
                    } else if (!regionsAllowExtractor(config, regionState)) {
                        return PointsState.createNoExtractorState();
                    } else if (result.getStatus() == ExtractionStatusCode.NOT_REGISTERED) {
                        if (config.shouldShowLogin()) {
                            return PointsState.createNotRegisteredState(config);
                        } else {
                            return PointsState.createNoExtractorState();
                        }
                    } else {
                        return PointsState.createRegisteredState(config, result);
                    }
                });
    }

    @Override
    public Single<PointsState> getPointsStateSingle(StoreCard card) {
        // Logs a start and a done line, each tagged with the card uuid, around the state taken
        // from getPointsStateFeed.
        logger.d("points-service: getPointsStateSingle for " + card.uuid() + " start");
        return getPointsStateFeed(card)
                .k()
                .a()
                .b(p -> logger.d("points-service: getPointsStateSingle for " + card.uuid() + " done"));
    }

    @Override
    public Single<Boolean> logoutPoints(final StoreCard card) {
        return cardBackendService
                .getSyncedCardSingle(card.uuid())
                .a(s -> {
                    if (s == null) {
                        return Single.a(true);
                    }
                    if (TextUtils.isEmpty(s.getPointsUrl())) {
                        return Single.a(true);
                    } else {
                        return backend
                                .get()
                                .deletePointsCredentials(auth.getCredentials(), s.getPointsUrl())
                                .b(r -> r.isSuccessful());
                    }
                })
                .b(logout -> {
                    if (logout) {
                        getPointsResultStorage(String.valueOf(card.uuid())).set(PointsResult.createFakeNotRegisteredState());
                    }
                })
                .c(ReportToCrashlytics.as("points logout")
                        .swallowNetworkingErrors()
                        .andFallbackTo(() -> false));
    }

    @Override
    public Single<RegistrationResult> registerPoints(StoreCard card, final HashMap<Credential, String> credentials) {
        return cardBackendService
                .getSyncedCardSingle(card.uuid())
                .a(syncedCard -> {
                    return backend.get()
                            .putPointsCredentials(auth.getCredentials(), syncedCard.getPointsUrl(), credentials)
                            .a(registrationResult -> {
                                if (registrationResult.getStatus() == ExtractionStatusCode.OK) {
                                    return refreshPoints(syncedCard)
                                            .b(result -> registrationResult);
                                } else {
                                    return Single.a(registrationResult);
                                }
                            });
                });
    }

    // A region credential requires exactly one matching enabled region.
    private static boolean regionsAllowExtractor(PointsConfig config, RegionState regionState) {
        int overlap = regionOverlap(config.getSupportedRegions(), regionState.getEnabledRegionsImmutable());
        boolean hasRegion = config.getCredentials().contains(Credential.REGION);
        return overlap != 0 && !(hasRegion && overlap != 1);
    }

    private static int regionOverlap(List<Region> regionsA, Set<Region> regionsB) {
        // retainAll runs on a copy, so the region service's set is left unchanged. Duplicates in
        // regionsA count once.
        Set<Region> intersectionSet = new HashSet<>(regionsB);
        intersectionSet.retainAll(regionsA);
        return intersectionSet.size();
    }

    private static <T> RxPreference.Adapter<T> createJsonPrefsAdapter(final Lazy<Gson> gson, final Class<T> type) {
        return new RxPreference.Adapter<T>() {
            @Override
            public T get(@NonNull String key, @NonNull SharedPreferences preferences) {
                // An absent or empty string returns null instead of reaching Gson; callers treat
                // null as no stored data.
                String serialized = preferences.getString(key, null);
                return !TextUtils.isEmpty(serialized) ? gson.get().fromJson(serialized, type) : null;
            }

            @Override
            public void set(@NonNull String key, @NonNull T value, @NonNull SharedPreferences.Editor editor) {
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously.
                editor.putString(key, gson.get().toJson(value)).apply();
            }
        };
    }

    private RxPreference<PointsConfig> getPointsConfigStorage(String cardId) {
        // The card id is appended to the prefix with no separator; the result key follows the same
        // pattern.
        final String prefKey = "points_config" + cardId;
        return pointsRxPrefs.getObject(prefKey, pointsConfigAdapter);
    }

    private RxPreference<PointsResult> getPointsResultStorage(String cardId) {
        final String prefKey = "points_result" + cardId;
        return pointsRxPrefs.getObject(prefKey, pointsResultAdapter);
    }

    /**
     * An empty list counts as all known; a single UNKNOWN entry makes this false.
     */
    public static boolean areAllCredentialsKnown(List<Credential> credentials) {
        return !credentials.contains(Credential.UNKNOWN);
    }

}
