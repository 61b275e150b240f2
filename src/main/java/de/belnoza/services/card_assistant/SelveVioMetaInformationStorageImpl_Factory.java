/*
 * Builds SelveVioMetaInformationStorageImpl objects from a Context provider. get() delegates to
 * provideInstance, which takes a Context from the provider and constructs a new storage object
 * each time, so two get() calls give two distinct storage objects. create wraps a provider in a
 * factory, and newSelveVioMetaInformationStorageImpl builds from a Context already at hand.
 */
package de.belnoza.services.card_assistant;

import android.content.Context;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class SelveVioMetaInformationStorageImpl_Factory implements ObjectFactory<SelveVioMetaInformationStorageImpl> {
  private final ObjectProvider<Context> contextProvider;

  public SelveVioMetaInformationStorageImpl_Factory(ObjectProvider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SelveVioMetaInformationStorageImpl get() {
    return provideInstance(contextProvider);
  }

  public static SelveVioMetaInformationStorageImpl provideInstance(
      ObjectProvider<Context> contextProvider) {
    // The Context is fetched eagerly; nothing else is needed to build the storage.
    return new SelveVioMetaInformationStorageImpl(contextProvider.get());
  }

  public static SelveVioMetaInformationStorageImpl_Factory create(
      ObjectProvider<Context> contextProvider) {
    return new SelveVioMetaInformationStorageImpl_Factory(contextProvider);
  }

  /**
   * Takes a ready Context; no provider is involved.
   */
  public static SelveVioMetaInformationStorageImpl newSelveVioMetaInformationStorageImpl(
      Context context) {
    return new SelveVioMetaInformationStorageImpl(context);
  }
}
