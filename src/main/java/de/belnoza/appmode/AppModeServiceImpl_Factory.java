/*
 * Builds AppModeServiceImpl objects through the no-argument constructor. get, provideInstance and
 * newAppModeServiceImpl each return a new object, while create always returns the one shared
 * factory held in INSTANCE.
 */
package de.belnoza.appmode;

import unnamed.Factory;

public final class AppModeServiceImpl_Factory implements Factory<AppModeServiceImpl> {
  private static final AppModeServiceImpl_Factory INSTANCE = new AppModeServiceImpl_Factory();

  @Override
  public AppModeServiceImpl get() {
    return provideInstance();
  }

  public static AppModeServiceImpl provideInstance() {
    return new AppModeServiceImpl();
  }

  public static AppModeServiceImpl_Factory create() {
    return INSTANCE;
  }

  public static AppModeServiceImpl newAppModeServiceImpl() {
    return new AppModeServiceImpl();
  }
}
