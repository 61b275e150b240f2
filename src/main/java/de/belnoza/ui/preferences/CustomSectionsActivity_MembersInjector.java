/*
 * Fills a CustomSectionsActivity from two providers. First come the base activity's logger and
 * lock service, then the activity's own lg field.
 */
package de.belnoza.ui.preferences;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.common.util.Logger;
import de.belnoza.services.lock.LockService;

import unnamed.MembersInjector;
import unnamed.Provider2;

public final class CustomSectionsActivity_MembersInjector
    implements MembersInjector<CustomSectionsActivity> {
  /**
   * Feeds both the base-class logger and lg, and each of them gets its own get() call.
   */
  private final Provider2<Logger> lgAndLoggerProvider;

  private final Provider2<LockService> lockServiceProvider;

  public CustomSectionsActivity_MembersInjector(
      Provider2<Logger> lgProvider, Provider2<LockService> lockServiceProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null provider is
    // stored and fails only when used.
    assert lgProvider != null;
    this.lgAndLoggerProvider = lgProvider;
    assert lockServiceProvider != null;
    this.lockServiceProvider = lockServiceProvider;
  }

  public static MembersInjector<CustomSectionsActivity> create(
      Provider2<Logger> lgProvider, Provider2<LockService> lockServiceProvider) {
    return new CustomSectionsActivity_MembersInjector(lgProvider, lockServiceProvider);
  }

  @Override
  public void injectMembers(CustomSectionsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are filled before the subclass field lg.
    BaseActivity_MembersInjector.injectLogger(instance, lgAndLoggerProvider);
    BaseActivity_MembersInjector.injectLockService(instance, lockServiceProvider);
    instance.lg = lgAndLoggerProvider.get();
  }

  /**
   * Sets only lg and leaves the base-class fields untouched.
   */
  public static void injectLg(CustomSectionsActivity instance, Provider2<Logger> lgProvider) {
    instance.lg = lgProvider.get();
  }
}
