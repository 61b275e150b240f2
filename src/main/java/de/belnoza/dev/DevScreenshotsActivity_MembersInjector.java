/*
 * Fills a DevScreenshotsActivity from three providers. injectMembers hands the logger and
 * lock-service providers to the base activity's injector, then takes the card service from its own
 * provider. injectCardService performs only that last step, with a provider the caller supplies.
 */
package de.belnoza.dev;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.common.util.Logger;
import de.belnoza.db.StoreCardService;
import de.belnoza.services.lock.LockService;

import unnamed.MembersInjector;
import unnamed.Provider2;

public final class DevScreenshotsActivity_MembersInjector implements MembersInjector<DevScreenshotsActivity> {
  private final Provider2<Logger> loggerProvider;

  private final Provider2<LockService> lockServiceProvider;

  private final Provider2<StoreCardService> cardServiceProvider;

  public DevScreenshotsActivity_MembersInjector(Provider2<Logger> loggerProvider, Provider2<LockService> lockServiceProvider, Provider2<StoreCardService> cardServiceProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // as is.
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;  
    assert lockServiceProvider != null;
    this.lockServiceProvider = lockServiceProvider;  
    assert cardServiceProvider != null;
    this.cardServiceProvider = cardServiceProvider;
  }

  public static MembersInjector<DevScreenshotsActivity> create(Provider2<Logger> loggerProvider, Provider2<LockService> lockServiceProvider, Provider2<StoreCardService> cardServiceProvider) {  
      return new DevScreenshotsActivity_MembersInjector(loggerProvider, lockServiceProvider, cardServiceProvider);
  }

  @Override
  public void injectMembers(DevScreenshotsActivity instance) {  
    // A null instance is rejected here with a clear message before any delegate touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // The first two are passed on as providers, while the card service is fetched with get once
    // per injection.
    BaseActivity_MembersInjector.injectLogger(instance, loggerProvider);  
    BaseActivity_MembersInjector.injectLockService(instance, lockServiceProvider);  
    instance.cardService = cardServiceProvider.get();
  }

  public static void injectCardService(DevScreenshotsActivity instance, Provider2<StoreCardService> cardServiceProvider) {  
      instance.cardService = cardServiceProvider.get();
  }
}
