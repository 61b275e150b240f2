/*
 * Supplies FcmServiceImpl objects: create always returns the one shared factory, while get,
 * provideInstance and newFcmServiceImpl each construct a new FcmServiceImpl on every call.
 */
package de.belnoza.services.fcm;

import unnamed.avx;

public final class FcmServiceImpl_Factory implements avx<FcmServiceImpl> {
  private static final FcmServiceImpl_Factory INSTANCE = new FcmServiceImpl_Factory();

  @Override
  public FcmServiceImpl get() {
    return provideInstance();
  }

  public static FcmServiceImpl provideInstance() {
    return new FcmServiceImpl();
  }

  public static FcmServiceImpl_Factory create() {
    return INSTANCE;
  }

  public static FcmServiceImpl newFcmServiceImpl() {
    return new FcmServiceImpl();
  }
}
