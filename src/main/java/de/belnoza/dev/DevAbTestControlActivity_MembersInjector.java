/*
 * Fills the dependency fields of DevAbTestControlActivity from two suppliers given at
 * construction. injectMembers first passes lockServiceProvider through avw.b to the base
 * activity's injector, then sets the oracle field from oracleProvider.get(). The static
 * injectOracle lets a caller set that one field on its own, and create is a static shortcut for
 * the constructor.
 */
package de.belnoza.dev;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.lock.LockService;

import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class DevAbTestControlActivity_MembersInjector implements avt<DevAbTestControlActivity> {
  private final bkl<LockService> lockServiceProvider;

  private final bkl<ABOracle> oracleProvider;

  public DevAbTestControlActivity_MembersInjector(
      bkl<LockService> lockServiceProvider,
      bkl<ABOracle> oracleProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.oracleProvider = oracleProvider;
  }

  public static avt<DevAbTestControlActivity> create(
      bkl<LockService> lockServiceProvider,
      bkl<ABOracle> oracleProvider) {
    return new DevAbTestControlActivity_MembersInjector(lockServiceProvider, oracleProvider);
  }

  @Override
  public void injectMembers(DevAbTestControlActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance, avw.b(lockServiceProvider));
    injectOracle(instance, oracleProvider.get());
  }

  public static void injectOracle(DevAbTestControlActivity instance, ABOracle oracle) {
    instance.oracle = oracle;
  }
}
