/*
 * Fills the dependency fields of DevFenceDebugActivity from two suppliers given at construction.
 * injectMembers first passes lockServiceProvider through avw.b to the base activity's injector,
 * then sets the geoSabre field from geoSabreProvider.get(). The static injectGeoSabre lets a
 * caller set that one field on its own, and create is a static shortcut for the constructor.
 */
package de.belnoza.dev;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.geosabre.GeoSabre;
import de.belnoza.services.lock.LockService;

import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class DevFenceDebugActivity_MembersInjector implements avt<DevFenceDebugActivity> {
  private final bkl<LockService> lockServiceProvider;

  private final bkl<GeoSabre> geoSabreProvider;

  public DevFenceDebugActivity_MembersInjector(
      bkl<LockService> lockServiceProvider,
      bkl<GeoSabre> geoSabreProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.geoSabreProvider = geoSabreProvider;
  }

  public static avt<DevFenceDebugActivity> create(
      bkl<LockService> lockServiceProvider,
      bkl<GeoSabre> geoSabreProvider) {
    return new DevFenceDebugActivity_MembersInjector(lockServiceProvider, geoSabreProvider);
  }

  @Override
  public void injectMembers(DevFenceDebugActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance, avw.b(lockServiceProvider));
    injectGeoSabre(instance, geoSabreProvider.get());
  }

  public static void injectGeoSabre(DevFenceDebugActivity instance, GeoSabre geoSabre) {
    instance.geoSabre = geoSabre;
  }
}
