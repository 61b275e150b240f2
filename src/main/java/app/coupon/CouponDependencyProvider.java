/*
 * Builds an AlreLinServiceImpl from three injected providers: a SyncedDataStore, a
 * RegionRepository and an AlreLinStorage. The constructor stores the providers, and get() reads
 * all three each time it runs.
 */
package app.coupon;

import app.inject.Factory;
import app.provider.Provider2;
import app.provider.delegate.DelegateProvider;
import app.region.RegionRepository;
import app.sync.store.SyncedDataStore;

/**
 * Each get() builds a new AlreLinServiceImpl. This factory caches nothing.
 */
public final class CouponDependencyProvider implements Factory {
  public final Provider2<SyncedDataStore> repositoryProvider;
  public final Provider2<RegionRepository> viewProvider;
  public final Provider2<AlreLinStorage> resourcesProvider;

  /**
   * The raw Provider2 and DelegateProvider parameters are assigned to typed fields. Each one must
   * therefore supply the element type of the field it fills, or get() fails.
   */
  public CouponDependencyProvider(Provider2 provider, Provider2 provider2, DelegateProvider storageProvider) {
    this.repositoryProvider = provider;
    this.viewProvider = provider2;
    this.resourcesProvider = storageProvider;
  }

  @Override
  public final Object get() {
    // The arguments are resolved in constructor order (store, region repository, storage) on every
    // call.
    return new AlreLinServiceImpl(this.repositoryProvider.get(), this.viewProvider.get(), this.resourcesProvider.get());
  }
}
