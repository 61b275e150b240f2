/*
 * Maps an error to an OtpVerifyState, giving NoConnection when i_2.p holds and otherwise an Error
 * that holds the throwable's message.
 */
package app.identity;

import androidx.activity.result.i_2;
import app.auth.result.OtpVerifyState;
import b50.n_2;

public final class ErrorToSessionMapper implements n_2 {

  @Override // b50.n_2
  public final Object apply(Object input) {
    Throwable error = (Throwable) input;
    if (error != null) {
      return !i_2.p(error) ?
          new OtpVerifyState.Error(error.getMessage()) :
          OtpVerifyState.NoConnection.INSTANCE;
    }
    o60.l_2.q("error");
    throw null;
  }
}
