/*
 * Supplies LoggerImpl objects through dagger's Factory interface: create() always returns the one
 * shared factory, but get() makes a new LoggerImpl on each call.
 */
package de.belnoza.services.logging;

import dagger.internal.Factory;

public final class LoggerImpl_Factory implements Factory<LoggerImpl> {
  private static final LoggerImpl_Factory INSTANCE = new LoggerImpl_Factory();

  @Override
  public LoggerImpl get() {
    return new LoggerImpl();
  }

  public static Factory<LoggerImpl> create() {
    return INSTANCE;
  }

  public static LoggerImpl newLoggerImpl() {
    return new LoggerImpl();
  }
}
