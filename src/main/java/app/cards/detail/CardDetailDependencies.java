/*
 * Bundles the sixteen providers that the card detail screen draws its services from, each stored
 * exactly as passed in. The constructor only assigns fields and never calls get, so nothing is
 * resolved here. Values are produced only when a holder of this object later calls get on one of
 * the fields.
 */
package app.cards.detail;

import app.card.pictures.LoyaltyCardPictureStore;
import app.selvevio.SelveVioRepository;
import app.cardshare.CardSharingService;
import wh.CertificateDecoder;
import app.alrelin.AlreLinService;
import app.injection.AppComponent;
import app.offers2.OfferService;
import app.permission.service.PermissionService;
import app.permissions.AppStatusProvider;
import app.provider.Provider2;
import app.tracking.EventSink;
import app.usage.UsageTrackingService;
import location.LocationService;
import priderel.LoyaltyCardService;
import points.PointsService;
import store.info.StoreInfoRepository;

public final class CardDetailDependencies {
    public final Provider2<EventSink> eventSinkProvider;
    public final Provider2<SelveVioRepository> selveVioRepositoryProvider;
    public final Provider2<AlreLinService> alreLinServiceProvider;
    public final Provider2<LoyaltyCardPictureStore> loyaltyCardPictureStoreProvider;
    public final Provider2<CardSharingService> cardSharingServiceProvider;
    public final Provider2<LocationService> locationServiceProvider;
    public final Provider2<OfferService> offerServiceProvider;
    public final Provider2<AppStatusProvider> appStatusProvider;
    public final Provider2<PointsService> pointsServiceProvider;
    /**
     * Shares the PointsService type with pointsServiceProvider, so the two differ only by
     * constructor position: pointsProvider fills the first and pointsApi fills this one.
     */
    public final Provider2<PointsService> pointsApiServiceProvider;
    public final Provider2<LoyaltyCardService> loyaltyCardServiceProvider;
    public final Provider2<StoreInfoRepository> storeInfoRepositoryProvider;
    public final Provider2<UsageTrackingService> usageTrackingServiceProvider;
    /**
     * Typed LoyaltyCardService just like loyaltyCardServiceProvider; it is filled from the
     * parameter named loyaltyCardProvider, the fourteenth argument.
     */
    public final Provider2<LoyaltyCardService> storeCardServiceProvider;
    public final Provider2<CertificateDecoder> certificateDecoderProvider;
    public final Provider2<PermissionService> permissionServiceProvider;

    /**
     * Arguments map to fields by position, not by name, and several names differ from their
     * fields. For example, assistantRepoProvider fills selveVioRepositoryProvider,
     * cardSharingRepoProvider fills cardSharingServiceProvider and decoderService fills
     * certificateDecoderProvider. Callers must pass providers in field order, because the raw
     * Provider2 parameters accept any provider in any Provider2 slot without a compile error.
     */
    public CardDetailDependencies(Provider2 eventProvider, Provider2 assistantRepoProvider,
                                  Provider2 cardLinkedCouponsProvider,
                                  AppComponent.VibrationProvider loyaltyCardPicturesProvider, AppComponent.ClockProvider cardSharingRepoProvider,
                                  Provider2 locationServiceProvider, Provider2 offerServiceProvider,
                                  AppComponent.KeyStoreProvider statusProvider, Provider2 pointsProvider,
                                  Provider2 pointsApi, Provider2 loyaltyCardServiceProvider,
                                  AppComponent.MapProvider storInfoRepoProvider, AppComponent.StorageProvider usageTrackingStoreProvider,
                                  Provider2 loyaltyCardProvider, AppComponent.NetworkProvider decoderService,
                                  AppComponent.PermissionProvider permissionProvider) {
        this.eventSinkProvider = eventProvider;
        this.selveVioRepositoryProvider = assistantRepoProvider;
        this.alreLinServiceProvider = cardLinkedCouponsProvider;
        this.loyaltyCardPictureStoreProvider = loyaltyCardPicturesProvider;
        this.cardSharingServiceProvider = cardSharingRepoProvider;
        this.locationServiceProvider = locationServiceProvider;
        this.offerServiceProvider = offerServiceProvider;
        this.appStatusProvider = statusProvider;
        this.pointsServiceProvider = pointsProvider;
        this.pointsApiServiceProvider = pointsApi;
        this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
        this.storeInfoRepositoryProvider = storInfoRepoProvider;
        this.usageTrackingServiceProvider = usageTrackingStoreProvider;
        this.storeCardServiceProvider = loyaltyCardProvider;
        this.certificateDecoderProvider = decoderService;
        this.permissionServiceProvider = permissionProvider;
    }
}
