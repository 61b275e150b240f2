/*
 * Holder for seven already-found views of an auth screen, implementing y5.a_2. Nothing here
 * inflates or looks up views, so the caller must supply each one.
 */
package ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import de.belnoza.belnoza.feature.account.ui.auth.view.AuthButton;

public final class AuthScreenBinding implements y5.a_2 {

  @NonNull public final LottieAnimationView animation;

  @NonNull public final MaterialButton submitButton;

  @NonNull public final AuthButton emailButton;

  @NonNull public final AuthButton facebookButton;

  @NonNull public final AuthButton googleButton;

  @NonNull public final AppCompatImageView icon;

  @NonNull public final AppCompatImageView logo;

  /**
   * Parameter order (icon, animation, submitButton, logo, then the email, Facebook and Google
   * buttons) differs from field order. The icon and logo share a type, as do the three
   * AuthButtons, so a swapped argument compiles but binds the wrong view.
   */
  public AuthScreenBinding(@NonNull AppCompatImageView icon, @NonNull LottieAnimationView animation,
      @NonNull MaterialButton submitButton, @NonNull AppCompatImageView logo,
      @NonNull AuthButton emailButton, @NonNull AuthButton facebookButton,
      @NonNull AuthButton googleButton) {
    this.animation = animation;
    this.submitButton = submitButton;
    this.emailButton = emailButton;
    this.facebookButton = facebookButton;
    this.googleButton = googleButton;
    this.icon = icon;
    this.logo = logo;
  }

}
