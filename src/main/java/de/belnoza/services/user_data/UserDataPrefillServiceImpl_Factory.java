/*
 * Builds UserDataPrefillServiceImpl instances from a SharedPreferences supplier and a supplier of
 * aki. The preferences are fetched with get at build time. The aki supplier is not read here: it
 * is passed through avw.b, and the result goes to the constructor, matching the avs of aki that
 * newUserDataPrefillServiceImpl takes.
 */
package de.belnoza.services.user_data;

import android.content.SharedPreferences;

import unnamed.aki;
import unnamed.avs;
import unnamed.avw;
import unnamed.avx;
import unnamed.bkl;

public final class UserDataPrefillServiceImpl_Factory implements avx<UserDataPrefillServiceImpl> {
  private final bkl<SharedPreferences> prefsProvider;

  private final bkl<aki> gsonLazyProvider;

  public UserDataPrefillServiceImpl_Factory(
      bkl<SharedPreferences> prefsProvider,
      bkl<aki> gsonLazyProvider) {
    this.prefsProvider = prefsProvider;
    this.gsonLazyProvider = gsonLazyProvider;
  }

  @Override
  public UserDataPrefillServiceImpl get() {
    return provideInstance(prefsProvider, gsonLazyProvider);
  }

  public static UserDataPrefillServiceImpl provideInstance(
      bkl<SharedPreferences> prefsProvider,
      bkl<aki> gsonLazyProvider) {
    // A new instance is built on each call, and only the preferences supplier is read here.
    return new UserDataPrefillServiceImpl(
        prefsProvider.get(), avw.b(gsonLazyProvider));
  }

  public static UserDataPrefillServiceImpl_Factory create(
      bkl<SharedPreferences> prefsProvider,
      bkl<aki> gsonLazyProvider) {
    return new UserDataPrefillServiceImpl_Factory(prefsProvider, gsonLazyProvider);
  }

  public static UserDataPrefillServiceImpl newUserDataPrefillServiceImpl(
      SharedPreferences prefs, avs<aki> gsonLazy) {
    return new UserDataPrefillServiceImpl(prefs, gsonLazy);
  }
}
