/*
 * Builds PassService instances for dependency injection. It keeps one provider per constructor
 * dependency, and on each get() it asks every provider for a value and passes them on. create() is
 * a static shortcut for the constructor.
 */
package de.belnoza.db.pass;

import de.belnoza.common.util.Logger;
import de.belnoza.services.profile.ProfileService;
import de.belnoza.services.settings.SettingsService;

import unnamed.Database;
import unnamed.Factory;
import unnamed.Provider2;

public final class PassService_Factory implements Factory<PassService> {
  private final Provider2<Database> dbProvider;

  private final Provider2<ProfileService> profileServiceProvider;

  private final Provider2<Logger> loggerProvider;

  private final Provider2<SettingsService> settingsServiceProvider;

  public PassService_Factory(
      Provider2<Database> dbProvider,
      Provider2<ProfileService> profileServiceProvider,
      Provider2<Logger> loggerProvider,
      Provider2<SettingsService> settingsServiceProvider) {
    // These checks run only when JVM assertions are enabled. Otherwise a null provider is stored
    // and fails with NullPointerException at get().
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert profileServiceProvider != null;
    this.profileServiceProvider = profileServiceProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
  }

  @Override
  public PassService get() {
    // Each call builds a new PassService from freshly requested provider values, passed in the
    // constructor's order: db, profileService, logger, settingsService.
    return new PassService(
        dbProvider.get(),
        profileServiceProvider.get(),
        loggerProvider.get(),
        settingsServiceProvider.get());
  }

  public static Factory<PassService> create(
      Provider2<Database> dbProvider,
      Provider2<ProfileService> profileServiceProvider,
      Provider2<Logger> loggerProvider,
      Provider2<SettingsService> settingsServiceProvider) {
    return new PassService_Factory(
        dbProvider, profileServiceProvider, loggerProvider, settingsServiceProvider);
  }
}
