/*
 * Holds the views of the verification code layout, so callers reach them as typed fields instead
 * of doing findViewById lookups.
 */
package ui.binding;

import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of layout mfa_setup_phone_verification_view (code entry of the MFA setup); built by
 * PhoneVerificationFragment's binder.
 */
public final class GalreTroVerificationViewBinding implements ViewBinding {

  /**
   * The root is private and exposed only through getRoot, as ViewBinding requires.
   */
  @NonNull private final ScrollView rootView;

  @NonNull public final TextInputEditText phoneVerificationCode;

  /**
   * This is the TextInputLayout around phoneVerificationCode; error and hint text are set on this
   * wrapper, not on the edit text.
   */
  @NonNull public final TextInputLayout phoneVerificationCodeInputLayout;

  @NonNull public final MaterialTextView phoneVerificationDescription;

  @NonNull public final MaterialButton phoneVerificationSubmit;

  /**
   * The progress bar and the resend button are held as separate views, and this binding sets the
   * visibility of neither.
   */
  @NonNull public final ProgressBar resendVerificationProgress;

  @NonNull public final MaterialButton resendVerificationRequest;

  /**
   * Only stores the given views and does no inflation or lookup, so the caller must pass views
   * from one inflated layout.
   */
  public GalreTroVerificationViewBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText phoneVerificationCode,
      @NonNull TextInputLayout phoneVerificationCodeInputLayout,
      @NonNull MaterialTextView phoneVerificationDescription,
      @NonNull MaterialButton phoneVerificationSubmit,
      @NonNull ProgressBar resendVerificationProgress,
      @NonNull MaterialButton resendVerificationRequest) {
    this.rootView = rootView;
    this.phoneVerificationCode = phoneVerificationCode;
    this.phoneVerificationCodeInputLayout = phoneVerificationCodeInputLayout;
    this.phoneVerificationDescription = phoneVerificationDescription;
    this.phoneVerificationSubmit = phoneVerificationSubmit;
    this.resendVerificationProgress = resendVerificationProgress;
    this.resendVerificationRequest = resendVerificationRequest;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
