/*
 * Fills the four service fields of an AppIndexService from the providers it holds. injectMembers
 * sets all of them at once, and the static helpers set one field at a time. The providers are
 * fixed at construction, and every injection calls get on them again, so what a field receives
 * depends on each provider's own get behaviour.
 */
package de.belnoza.belnoza;

import de.belnoza.common.util.Logger;
import de.belnoza.db.StoreCardService;
import de.belnoza.db.pass.PassService;
import de.belnoza.services.stores.StoreManager;

import unnamed.MembersInjector;
import unnamed.Provider2;

public final class AppIndexService_MembersInjector implements MembersInjector<AppIndexService> {
  private final Provider2<StoreCardService> storeCardServiceProvider;
  private final Provider2<PassService> passServiceProvider;
  private final Provider2<StoreManager> storeManagerProvider;
  private final Provider2<Logger> loggerProvider;

  /**
   * The asserts run only when Java assertions are enabled. Otherwise a null provider is stored and
   * fails later inside injectMembers.
   */
  public AppIndexService_MembersInjector(Provider2<StoreCardService> storeCardServiceProvider, Provider2<PassService> passServiceProvider, Provider2<StoreManager> storeManagerProvider, Provider2<Logger> loggerProvider) {  
    assert storeCardServiceProvider != null;
    this.storeCardServiceProvider = storeCardServiceProvider;
    assert passServiceProvider != null;
    this.passServiceProvider = passServiceProvider;
    assert storeManagerProvider != null;
    this.storeManagerProvider = storeManagerProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<AppIndexService> create(Provider2<StoreCardService> storeCardServiceProvider, Provider2<PassService> passServiceProvider, Provider2<StoreManager> storeManagerProvider, Provider2<Logger> loggerProvider) {
    return new AppIndexService_MembersInjector(storeCardServiceProvider, passServiceProvider, storeManagerProvider, loggerProvider);
  }

  @Override
  public void injectMembers(AppIndexService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.storeCardService = storeCardServiceProvider.get();
    instance.passService = passServiceProvider.get();
    instance.storeManager = storeManagerProvider.get();
    instance.logger = loggerProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do not check instance for null. A null instance fails with
   * a NullPointerException on the field write.
   */
  public static void injectStoreCardService(AppIndexService instance, Provider2<StoreCardService> holderProvider) {
	instance.storeCardService = holderProvider.get();
  }

  public static void injectPassService(AppIndexService instance, Provider2<PassService> holderProvider) {
	instance.passService = holderProvider.get();
  }

  public static void injectStoreManager(AppIndexService instance, Provider2<StoreManager> holderProvider) {
	instance.storeManager = holderProvider.get();
  }

  public static void injectLogger(AppIndexService instance, Provider2<Logger> holderProvider) {
	instance.logger = holderProvider.get();
  }
}
