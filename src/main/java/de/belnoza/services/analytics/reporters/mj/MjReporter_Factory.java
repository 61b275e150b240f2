/*
 * Creates MjReporter instances and hands over the MjHelper provider itself, so the helper is only
 * built when the reporter's init runs.
 */
package de.belnoza.services.analytics.reporters.mj;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class MjReporter_Factory implements ObjectFactory<MjReporter> {
  private final ObjectProvider<MjHelper> mjProvider;

  public MjReporter_Factory(ObjectProvider<MjHelper> mjProvider) {
    this.mjProvider = mjProvider;
  }

  @Override
  public MjReporter get() {
    return provideInstance(mjProvider);
  }

  public static MjReporter provideInstance(ObjectProvider<MjHelper> mjProvider) {
    return new MjReporter(mjProvider);
  }

  public static MjReporter_Factory create(ObjectProvider<MjHelper> mjProvider) {
    return new MjReporter_Factory(mjProvider);
  }

  /**
   * Same result as provideInstance, with the provider passed in directly.
   */
  public static MjReporter newMjReporter(ObjectProvider<MjHelper> mj_helper) {
    return new MjReporter(mj_helper);
  }
}
