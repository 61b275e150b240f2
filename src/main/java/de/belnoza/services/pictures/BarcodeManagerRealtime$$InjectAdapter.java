/*
 * Dependency-injection adapter that fills the three @Inject fields of BarcodeManagerRealtime. The
 * linker first calls attach, which resolves a binding for each field type by its class-name key.
 * getDependencies then reports those bindings as member-injection dependencies. injectMembers
 * copies each binding's current value into the target, so attach must run before it or the
 * bindings are still null.
 */
package de.belnoza.services.pictures;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.rewe.REWEService;
import de.belnoza.services.storage.CachingStorageService;
import de.belnoza.services.stores.StoreManager;

import java.util.Set;

public final class BarcodeManagerRealtime$$InjectAdapter extends Binding<BarcodeManagerRealtime> implements MembersInjector<BarcodeManagerRealtime> {
  private Binding<CachingStorageService> cachingStorageService;
  private Binding<REWEService> reweService;
  private Binding<StoreManager> storeManager;
  public BarcodeManagerRealtime$$InjectAdapter() {
    // No provide key, only a members key: this adapter injects the fields of an existing instance
    // and never constructs one, and false marks it as not a singleton.
    super(null, "members/de.belnoza.services.pictures.BarcodeManagerRealtime", false, BarcodeManagerRealtime.class);
  }
  @Override
  public void attach(Linker linker) {
    cachingStorageService = (Binding<CachingStorageService>) linker.requestBinding("de.belnoza.services.storage.CachingStorageService", BarcodeManagerRealtime.class, getClass().getClassLoader());
    storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", BarcodeManagerRealtime.class, getClass().getClassLoader());
    reweService = (Binding<REWEService>) linker.requestBinding("de.belnoza.services.rewe.REWEService", BarcodeManagerRealtime.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cachingStorageService);
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(reweService);
  }
  @Override
  public void injectMembers(BarcodeManagerRealtime object) {
    object.cachingStorageService = cachingStorageService.get();
    object.storeManager = storeManager.get();
    object.reweService = reweService.get();
  }
}
