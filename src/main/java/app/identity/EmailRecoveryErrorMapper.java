/*
 * Maps an error to a ProcessResult: NoConnection when i_2.p holds for it, otherwise it logs the
 * throwable and returns Failure, while a null input ends in throw null.
 */
package app.identity;

import androidx.activity.result.i_2;
import app.auth.result.ProcessResult;
import b50.n_2;

public final class EmailRecoveryErrorMapper implements n_2 {

  @Override // b50.n_2
  public final Object apply(Object input) {
    Throwable error = (Throwable) input;
    if (error != null) {
      ProcessResult result;
      if (i_2.p(error)) {
        result = ProcessResult.NoConnection.INSTANCE;
      } else {
        app.logging.Logger2.e(error, "RetrofitIdentityService add email recovery error");
        result = ProcessResult.Failure.INSTANCE;
      }
      return result;
    }
    o60.l_2.q("it");
    throw null;
  }
}
