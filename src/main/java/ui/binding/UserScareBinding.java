/*
 * Holds a UserScareView and a MaterialToolbar as passed in, implementing y5.a_2; nothing is
 * inflated or looked up here.
 */
package ui.binding;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;

import de.belnoza.belnoza.feature.account.ui.views.UserScareView;

public final class UserScareBinding implements y5.a_2 {

  @NonNull public final UserScareView scareView;

  @NonNull public final MaterialToolbar toolbar;

  public UserScareBinding(@NonNull UserScareView scareView,
      @NonNull MaterialToolbar toolbar) {
    this.scareView = scareView;
    this.toolbar = toolbar;
  }

}
