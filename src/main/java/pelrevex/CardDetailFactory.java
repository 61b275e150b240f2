/*
 * Creates the card detail service for a ScopedProvider. The constructor stores nine typed
 * Provider2 dependencies, and get resolves each one and passes the nine results by position to the
 * PelreVexServiceImpl constructor. The field names do not match the types they hold, so the
 * generic types and the constructor positions, not the names, tell which dependency is which.
 */
package pelrevex;

import app.abtest.AbTestProvider;
import app.di.core.ScopedProvider;
import app.loyalty.LoyaltyCardService;
import app.provider.Provider2;
import app.rater.RatingStore;
import app.remoteconfig.RemoteConfigSource;
import app.services.FeatureAvailabilityService;
import app.user.UserService;
import account.AccountService;
import loginconfig.LoginConfigurationService;

/**
 * Builds a new PelreVexServiceImpl on every get call from nine providers; nothing is cached
 * here.
 */
public final class CardDetailFactory implements ScopedProvider {
    /**
     * Each field feeds the service constructor argument at its own declaration position. For
     * example, clockProvider carries the LoyaltyCardService that becomes the fifth argument.
     */
    public final Provider2<PelreVexStorage> configProvider;
    public final Provider2<FeatureAvailabilityService> sessionProvider;
    public final Provider2<AccountService> storageProvider;
    public final Provider2<AbTestProvider> repositoryProvider;
    public final Provider2<LoyaltyCardService> clockProvider;
    public final Provider2<RemoteConfigSource> eventBusProvider;
    public final Provider2<LoginConfigurationService> networkProvider;
    public final Provider2<UserService> couponProvider;
    public final Provider2<RatingStore> dataProvider;

    /**
     * The parameters are assigned in order to the fields declared above, so their positions must
     * line up with the service constructor's.
     */
    public CardDetailFactory(Provider2<PelreVexStorage> storeFactory,
                             Provider2<FeatureAvailabilityService> storeFactory2,
                             Provider2<AccountService> storeFactory3,
                             Provider2<AbTestProvider> storeFactory4,
                             Provider2<LoyaltyCardService> storeFactory5,
                             Provider2<RemoteConfigSource> storeFactory6,
                             Provider2<LoginConfigurationService> storeFactory7,
                             Provider2<UserService> storeFactory8,
                             Provider2<RatingStore> storeFactory9) {
        this.configProvider = storeFactory;
        this.sessionProvider = storeFactory2;
        this.storageProvider = storeFactory3;
        this.repositoryProvider = storeFactory4;
        this.clockProvider = storeFactory5;
        this.eventBusProvider = storeFactory6;
        this.networkProvider = storeFactory7;
        this.couponProvider = storeFactory8;
        this.dataProvider = storeFactory9;
    }

    /**
     * The declared return type is Object, so a caller that needs the service type has to cast the
     * result.
     */
    @Override
    public final Object get() {
        // Providers are queried in declaration order; if one throws, the later ones are not
        // queried and no service is built.
        PelreVexStorage pelreVexStorage = this.configProvider.get();
        FeatureAvailabilityService featureAvailabilityService = this.sessionProvider.get();
        AccountService accountService = this.storageProvider.get();
        AbTestProvider abTestProvider = this.repositoryProvider.get();
        LoyaltyCardService loyaltyCardService = this.clockProvider.get();
        RemoteConfigSource remoteConfigSource = this.eventBusProvider.get();
        LoginConfigurationService loginConfigurationService = this.networkProvider.get();
        UserService userService = this.couponProvider.get();
        RatingStore ratingStore = this.dataProvider.get();
        return new PelreVexServiceImpl(pelreVexStorage, featureAvailabilityService, accountService, abTestProvider, loyaltyCardService, remoteConfigSource, loginConfigurationService, userService, ratingStore);
    }
}
