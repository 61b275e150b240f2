/*
 * Fills the lock and region service fields of a SettingsRegionActivity from two bkl holders kept
 * since construction. The lock service goes through the base activity's shared setter as an avw.b
 * value. The region service is instead resolved with get during injection and stored as a plain
 * RegionService.
 */
package de.belnoza.ui.preferences;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.regions.RegionService;

import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class SettingsRegionActivity_MembersInjector implements avt<SettingsRegionActivity> {
  private final bkl<LockService> lockServiceProvider;

  private final bkl<RegionService> regionServiceProvider;

  public SettingsRegionActivity_MembersInjector(bkl<LockService> lockServiceProvider,
      bkl<RegionService> regionServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.regionServiceProvider = regionServiceProvider;
  }

  public static avt<SettingsRegionActivity> create(
      bkl<LockService> lockServiceProvider,
      bkl<RegionService> regionServiceProvider) {
    return new SettingsRegionActivity_MembersInjector(lockServiceProvider, regionServiceProvider);
  }

  @Override
  public void injectMembers(SettingsRegionActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance, avw.b(lockServiceProvider));
    // Unlike the lock service, the holder is resolved here with get, so the activity's field holds
    // the RegionService instance obtained at injection time, not a wrapper.
    injectRegionService(instance, regionServiceProvider.get());
  }

  /**
   * Takes a RegionService rather than an avs value, matching the resolved object passed from
   * injectMembers; no null check is made.
   */
  public static void injectRegionService(SettingsRegionActivity instance,
      RegionService regionService) {
    instance.regionService = regionService;
  }
}
