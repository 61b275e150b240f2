/*
 * Fills the injected fields of a PointsTransactionActivity from five providers stored at
 * construction. injectMembers walks the activity's class chain from the base upward: the lock
 * service goes in through the BaseActivity helper, the provider manager and logo service through
 * the StoreStyledActivity helper, and the loyalty card service through the CardStyledActivity
 * helper. The activity's own two fields are set last. Nothing is cached here, so each
 * injectMembers call asks the providers again.
 */
package de.belnoza.ui.cards.detail.fragments.points;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.points.PointsService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.ui.cards.CardStyledActivity_MembersInjector;
import de.belnoza.ui.cards.StoreStyledActivity_MembersInjector;

import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class PointsTransactionActivity_MembersInjector implements MembersInjector<PointsTransactionActivity> {
    private final ObjectProvider<LockService> lockServiceProvider;

    private final ObjectProvider<ProviderManager> providerManagerProvider;

    private final ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider;

    private final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider;

    private final ObjectProvider<PointsService> pointsServiceProvider;

    /**
     * Parameters are positional but all of different types, so passing them in the wrong order
     * fails to compile rather than mixing services up.
     */
    public PointsTransactionActivity_MembersInjector(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<ProviderManager> providerManagerProvider, ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider, ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider, ObjectProvider<PointsService> pointsServiceProvider) {
        this.lockServiceProvider = lockServiceProvider;
        this.providerManagerProvider = providerManagerProvider;
        this.logoServiceProvider = logoServiceProvider;
        this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
        this.pointsServiceProvider = pointsServiceProvider;
    }

    public static MembersInjector<PointsTransactionActivity> create(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<ProviderManager> providerManagerProvider, ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider, ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider, ObjectProvider<PointsService> pointsServiceProvider) {
        return new PointsTransactionActivity_MembersInjector(lockServiceProvider, providerManagerProvider, logoServiceProvider, loyaltyCardServiceProvider, pointsServiceProvider);
    }

    @Override
    public void injectMembers(PointsTransactionActivity instance) {
        // Only the lock service is handed over as a Lazy wrapper; the other four providers have
        // get() called here, during injection.
        BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
        StoreStyledActivity_MembersInjector.injectProviderManager(instance, providerManagerProvider.get());
        StoreStyledActivity_MembersInjector.injectLogoService(instance, logoServiceProvider.get());
        // get() is called once for the CardStyledActivity field and again for this class's own
        // field, so whether both fields hold the same instance depends on how that provider scopes
        // its objects.
        CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance, loyaltyCardServiceProvider.get());
        injectLoyaltyCardService(instance, loyaltyCardServiceProvider.get());
        injectPointsService(instance, pointsServiceProvider.get());
    }

    /**
     * Writes the field directly with no null check, so the field must be visible from this
     * package.
     */
    public static void injectLoyaltyCardService(PointsTransactionActivity instance, LoyaltyCardService loyaltyCardService) {
        instance.loyaltyCardService = loyaltyCardService;
    }

    public static void injectPointsService(PointsTransactionActivity instance, PointsService pointsService) {
        instance.pointsService = pointsService;
    }
}
