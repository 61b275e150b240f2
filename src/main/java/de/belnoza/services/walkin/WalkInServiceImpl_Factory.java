/*
 * Builds WalkInServiceImpl instances from five suppliers kept by create or the constructor. Only
 * the GeoSabre supplier is read at build time, with get. The other four, for AppStateManager,
 * LoyaltyCardService, RegionService and BelnozaBackend, are each passed through avw.b, and the
 * results go to the constructor, matching the avs parameters of newWalkInServiceImpl. Each get
 * call builds a new WalkInServiceImpl.
 */
package de.belnoza.services.walkin;

import de.belnoza.communication.BelnozaBackend;
import de.belnoza.geosabre.GeoSabre;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.regions.RegionService;

import unnamed.avs;
import unnamed.avw;
import unnamed.avx;
import unnamed.bkl;

public final class WalkInServiceImpl_Factory implements avx<WalkInServiceImpl> {
  private final bkl<GeoSabre> geoSabreProvider;

  private final bkl<AppStateManager> appStateManagerProvider;

  /**
   * Supplies LoyaltyCardService and is third in every argument list, right after the
   * AppStateManager supplier.
   */
  private final bkl<LoyaltyCardService> storeCardServiceProvider;

  private final bkl<RegionService> regionServiceProvider;

  private final bkl<BelnozaBackend> backendProvider;

  public WalkInServiceImpl_Factory(
      bkl<GeoSabre> geoSabreProvider,
      bkl<AppStateManager> appStateManagerProvider,
      bkl<LoyaltyCardService> storeCardServiceProvider,
      bkl<RegionService> regionServiceProvider,
      bkl<BelnozaBackend> backendProvider) {
    this.geoSabreProvider = geoSabreProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.storeCardServiceProvider = storeCardServiceProvider;
    this.regionServiceProvider = regionServiceProvider;
    this.backendProvider = backendProvider;
  }

  @Override
  public WalkInServiceImpl get() {
    return provideInstance(
        geoSabreProvider,
        appStateManagerProvider,
        storeCardServiceProvider,
        regionServiceProvider,
        backendProvider);
  }

  public static WalkInServiceImpl provideInstance(
      bkl<GeoSabre> geoSabreProvider,
      bkl<AppStateManager> appStateManagerProvider,
      bkl<LoyaltyCardService> storeCardServiceProvider,
      bkl<RegionService> regionServiceProvider,
      bkl<BelnozaBackend> backendProvider) {
    // The argument order must match the WalkInServiceImpl constructor: the GeoSabre value, then
    // the wrapped suppliers for app state, loyalty cards, regions and backend. The four wrapped
    // values have different type arguments, so a swap would fail to compile, but this order has to
    // follow any change to the constructor.
    return new WalkInServiceImpl(
        geoSabreProvider.get(),
        avw.b(appStateManagerProvider),
        avw.b(storeCardServiceProvider),
        avw.b(regionServiceProvider),
        avw.b(backendProvider));
  }

  public static WalkInServiceImpl_Factory create(
      bkl<GeoSabre> geoSabreProvider,
      bkl<AppStateManager> appStateManagerProvider,
      bkl<LoyaltyCardService> storeCardServiceProvider,
      bkl<RegionService> regionServiceProvider,
      bkl<BelnozaBackend> backendProvider) {
    return new WalkInServiceImpl_Factory(
        geoSabreProvider,
        appStateManagerProvider,
        storeCardServiceProvider,
        regionServiceProvider,
        backendProvider);
  }

  /**
   * Builds the service directly from a GeoSabre value and four ready avs values, bypassing the
   * stored suppliers, so no supplier is read.
   */
  public static WalkInServiceImpl newWalkInServiceImpl(
      GeoSabre geoSabre,
      avs<AppStateManager> appStateManager,
      avs<LoyaltyCardService> storeCardService,
      avs<RegionService> regionService,
      avs<BelnozaBackend> backend) {
    return new WalkInServiceImpl(
        geoSabre, appStateManager, storeCardService, regionService, backend);
  }
}
