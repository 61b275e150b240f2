/*
 * Declares per-user values read and written by field name, with reads returned as an rx Single and
 * writes returning nothing.
 */
package de.belnoza.services.user_data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import rx.Single;

public interface UserDataService {

  <C> Single<C> get(@NonNull String field, Class<C> clazz);

  void store(@NonNull String field, Object userData);

  void storeEmail(@Nullable String email);

  void storeName(@NonNull String firstName, @Nullable String lastName);

}
