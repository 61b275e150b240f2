/*
 * Keeps user values in shared preferences under keys prefixed with "user_data_". The helper is
 * fetched through prefsHelper.get() on each call instead of being held directly. The email and
 * name methods route through store with keys taken from FormField.FormKey.
 */
package de.belnoza.services.user_data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.belnoza.communication.dto.app_state.FormField;
import de.belnoza.services.shared_prefs.SharedPrefsHelper;

import rx.Single;

import unnamed.vn;

public class UserDataServiceImpl implements UserDataService {

  private static final String PREFS_KEY_PREFIX_USER_DATA = "user_data_";

  private final vn<SharedPrefsHelper> prefsHelper;

  UserDataServiceImpl(vn<SharedPrefsHelper> prefsHelper) {
    this.prefsHelper = prefsHelper;
  }

  @Override
  public <C> Single<C> get(@NonNull String key, Class<C> clazz) {
    // TextUtils.isEmpty is true for null and for "", so both throw NullPointerException.
    if (TextUtils.isEmpty(key)) {
      throw new NullPointerException("key can not be null");
    }

    // When the prefixed key is absent, null is passed to Single.a without calling loadObject.
    return !prefsHelper.get().exists(getUserDataPrefsKey(key)) ? Single.a((C) null) :
            Single.a(prefsHelper.get().loadObject(getUserDataPrefsKey(key), clazz));
  }

  @Override
  public void store(@NonNull String key, Object userData) {
    if (TextUtils.isEmpty(key)) {
      throw new NullPointerException("key can not be null");
    }

    prefsHelper.get().storeObject(getUserDataPrefsKey(key), userData);
  }

  @Override
  public void storeEmail(@Nullable String email) {
    store(FormField.FormKey.EMAIL.getKey(), email);
  }

  /**
   * Makes two separate writes, first name and then last name, each under its own prefixed key.
   */
  @Override
  public void storeName(@Nullable String firstName, @Nullable String lastName) {
    store(FormField.FormKey.FIRST_NAME.getKey(), firstName);
    store(FormField.FormKey.LAST_NAME.getKey(), lastName);
  }

  /**
   * A key "x" becomes "user_data_x", which keeps these entries apart from other preference keys.
   */
  private String getUserDataPrefsKey(String key) {
    return PREFS_KEY_PREFIX_USER_DATA + key;
  }

}
