/*
 * Injects the StorageService dependency into an existing OfferDetailsCacheFile for the Dagger
 * object graph: attach looks up the StorageService binding from the linker, getDependencies
 * reports it as a members-injection dependency, and injectMembers assigns it to the instance's
 * package-visible field.
 */
package de.belnoza.services.offers;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.storage.StorageService;

import java.util.Set;

public final class OfferDetailsCacheFile$$InjectAdapter extends Binding<OfferDetailsCacheFile>
                                                        implements MembersInjector<OfferDetailsCacheFile> {
  private Binding<StorageService> storageService;

  public OfferDetailsCacheFile$$InjectAdapter() {
    // Only a members key is registered, with no provide key, so this binding fills fields of an
    // instance created elsewhere rather than constructing one.
    super(null, "members/de.belnoza.services.offers.OfferDetailsCacheFile", false, de.belnoza.services.offers.OfferDetailsCacheFile.class);
  }

  @Override public void attach(Linker linker) {
    storageService = (Binding<StorageService>) linker.requestBinding("de.belnoza.services.storage.StorageService", de.belnoza.services.offers.OfferDetailsCacheFile.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(storageService);
  }

  @Override public void injectMembers(OfferDetailsCacheFile object) {
    object.storageService = storageService.get();
  }

}
