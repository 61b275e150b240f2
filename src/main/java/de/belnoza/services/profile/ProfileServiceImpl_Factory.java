package de.belnoza.services.profile;

import android.content.SharedPreferences;

import unnamed.ace;
import unnamed.di;
import unnamed.um;

/**
 *
 * Creates Factory instances for the de.belnoza.services.profile.ProfileServiceImpl class.
 *
 * Factory can be invoked with get(). Resolves/injects the dependencies
 * if necessary.
 *
 */
public final class ProfileServiceImpl_Factory implements um<ProfileServiceImpl> {

  private final ace<di> rxSharedPrefsProvider;

  private final ace<SharedPreferences> sharedPreferencesProvider;

  public ProfileServiceImpl_Factory(ace<di> p_rxSharedPrefsProvider, ace<SharedPreferences> p_sharedPreferencesProvider) {
    // Java assertions are off unless enabled, so a null provider may not fail here and only
    // surfaces in get().
    assert p_rxSharedPrefsProvider != null;
    this.rxSharedPrefsProvider = p_rxSharedPrefsProvider;
    assert p_sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = p_sharedPreferencesProvider;
  }

  @Override
  public ProfileServiceImpl get() {
    // Both providers are queried on every call, and no instance is cached by this factory.
    return new ProfileServiceImpl(rxSharedPrefsProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Creates a factory for the de.belnoza.services.profile.ProfileServiceImpl class.
   */
  public static um<ProfileServiceImpl> create(ace<di> p_rxSharedPrefsProvider, ace<SharedPreferences> p_sharedPreferencesProvider) {    
    return new ProfileServiceImpl_Factory(p_rxSharedPrefsProvider, p_sharedPreferencesProvider);
  }

  /**
   * Creates an instance of de.belnoza.services.profile.ProfileServiceImpl class.
   */
  public static ProfileServiceImpl newProfileServiceImpl(di rxSharedPrefs, SharedPreferences sharedPreferences) {
    return new ProfileServiceImpl(rxSharedPrefs, sharedPreferences);
  }

}
