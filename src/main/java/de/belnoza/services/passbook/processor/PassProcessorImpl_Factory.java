/*
 * Builds PassProcessorImpl objects, which need no dependencies, so a single stateless factory is
 * shared.
 */
package de.belnoza.services.passbook.processor;

import unnamed.ObjectFactory;

public final class PassProcessorImpl_Factory implements ObjectFactory<PassProcessorImpl> {
  /**
   * One instance is shared because the factory holds no state; create() always returns this same
   * object, while get() still builds a new processor on each call.
   */
  private static final PassProcessorImpl_Factory INSTANCE = new PassProcessorImpl_Factory();

  @Override
  public PassProcessorImpl get() {
    return provideInstance();
  }

  public static PassProcessorImpl provideInstance() {
    return new PassProcessorImpl();
  }

  public static PassProcessorImpl_Factory create() {
    return INSTANCE;
  }

  public static PassProcessorImpl newPassProcessorImpl() {
    return new PassProcessorImpl();
  }
}
