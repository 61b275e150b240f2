/*
 * Turns a failure Throwable into a result value, picking the behaviour from the mode fixed at
 * construction. Mode 0 returns a no-internet message when i_2.p holds for the error, and a
 * verification-failed message otherwise. Any other mode logs the failure, as a warning when i_2.p
 * holds and otherwise as an error that carries the throwable, then returns the unknown-status
 * retrieve result.
 */
package app.identity;

import androidx.activity.result.i_2;
import app.cardshare.RetrieveResult;
import b50.n_2;
import de.belnoza.belnoza.R;
import mfa.ErrorResult;

public final class CardReceiveErrorMapper implements n_2 {

  /**
   * 0 selects the message branch, and every other value selects the logging branch.
   */
  public final int mode;

  public CardReceiveErrorMapper(int mode) {
    this.mode = mode;
  }

  @Override // b50.n_2
  public final Object apply(Object input) {
    switch (this.mode) {
      case 0:
        Throwable error = (Throwable) input;
        if (error != null) {
          return i_2.p(error) ?
              new ErrorResult.Error(R.string.no_internet_connection) :
              new ErrorResult.Error(R.string.pay_signup_activate_phone_number_feedback_verification_failed);
        }
        o60.l_2.q("error");
        throw null;
      // For example, modes 1 and -3 both land here and return the same UnknownStatus instance.
      default:
        Throwable receiveError = (Throwable) input;
        if (receiveError != null) {
          boolean isNetworkException = i_2.p(receiveError);
          if (isNetworkException) {
            app.logging.Logger2.w("CardShareService: receiving card failed because of netowrk");
          } else if (!isNetworkException) {
            app.logging.Logger2.e(receiveError, "CardShareService: receiving card failed");
          }
          return RetrieveResult.UnknownStatus.instance;
        }
        o60.l_2.q("error");
        throw null;
    }
  }
}
