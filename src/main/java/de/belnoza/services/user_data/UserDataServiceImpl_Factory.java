/*
 * Builds UserDataServiceImpl from a stored SharedPrefsHelper provider, with a new instance on each
 * get(). A static proxy lets callers construct one directly from a vn.
 */
package de.belnoza.services.user_data;

import de.belnoza.services.shared_prefs.SharedPrefsHelper;

import unnamed.adj;
import unnamed.vn;
import unnamed.vq;
import unnamed.vr;

public final class UserDataServiceImpl_Factory implements vr<UserDataServiceImpl> {
  private final adj<SharedPrefsHelper> prefsHelperProvider;

  public UserDataServiceImpl_Factory(adj<SharedPrefsHelper> prefsHelperProvider) {
    // The check runs only when assertions are enabled, otherwise a null provider is stored
    // unchecked.
    assert prefsHelperProvider != null;
    this.prefsHelperProvider = prefsHelperProvider;
  }

  @Override
  public UserDataServiceImpl get() {
    // Each call builds a fresh instance from vq.b applied to the stored provider.
    return new UserDataServiceImpl(
        vq.b(prefsHelperProvider));
  }

  public static vr<UserDataServiceImpl> create(adj<SharedPrefsHelper> prefsHelperProvider) {
    return new UserDataServiceImpl_Factory(prefsHelperProvider);
  }

  /** Proxies {@link UserDataServiceImpl#UserDataServiceImpl(vn)}. */
  public static UserDataServiceImpl newUserDataServiceImpl(vn<SharedPrefsHelper> prefsHelper) {
    return new UserDataServiceImpl(prefsHelper);
  }
}
