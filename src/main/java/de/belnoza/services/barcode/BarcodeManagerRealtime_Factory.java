/*
 * Builds BarcodeManagerRealtime objects, which need no dependencies. get() returns a new manager
 * on every call, while create always hands back the one shared factory instance.
 */
package de.belnoza.services.barcode;

import unnamed.ObjectFactory;

public final class BarcodeManagerRealtime_Factory implements ObjectFactory<BarcodeManagerRealtime> {
  /**
   * The factory holds no state, so a single static instance can be shared by every caller of
   * create.
   */
  private static final BarcodeManagerRealtime_Factory INSTANCE = new BarcodeManagerRealtime_Factory();

  @Override
  public BarcodeManagerRealtime get() {
    return provideInstance();
  }

  public static BarcodeManagerRealtime provideInstance() {
    return new BarcodeManagerRealtime();
  }

  public static BarcodeManagerRealtime_Factory create() {
    return INSTANCE;
  }

  public static BarcodeManagerRealtime newBarcodeManagerRealtime() {
    return new BarcodeManagerRealtime();
  }
}
