/*
 * Holds six views of a code-entry screen as given: the code field and its layout, a hint, resend
 * and confirm buttons, and a progress bar.
 */
package ui.binding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class EmailOtpBinding implements y5.a_2 {

  @NonNull public final MaterialButton confirmButton;

  @NonNull public final TextInputEditText otpInput;

  @NonNull public final TextInputLayout otpInputLayout;

  @NonNull public final ProgressBar otpProgressBar;

  @NonNull public final MaterialTextView hint;

  @NonNull public final MaterialButton resendButton;

  /**
   * Parameter order differs from field order. resendButton and confirmButton are both
   * MaterialButton, so swapping them compiles but wires the wrong button.
   */
  public EmailOtpBinding(@NonNull TextInputEditText otpInput,
      @NonNull TextInputLayout otpInputLayout, @NonNull MaterialTextView hint,
      @NonNull MaterialButton resendButton, @NonNull ProgressBar otpProgressBar,
      @NonNull MaterialButton confirmButton) {
    this.confirmButton = confirmButton;
    this.otpInput = otpInput;
    this.otpInputLayout = otpInputLayout;
    this.otpProgressBar = otpProgressBar;
    this.hint = hint;
    this.resendButton = resendButton;
  }

}
