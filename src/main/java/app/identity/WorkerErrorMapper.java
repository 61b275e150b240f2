/*
 * Handles a failure Throwable in one of three ways picked by the mode. Mode 0 maps it to an
 * OtpState, NoConnection when i_2.p holds and otherwise an Error with the message. Mode 1 logs a
 * worker crash and returns a new androidx.work.c_2.a_2.c_3. Any other mode logs a card-share
 * failure and returns ShareResult.Error(0).
 */
package app.identity;

import androidx.activity.result.i_2;
import app.auth.result.OtpState;
import app.cardshare.ShareResult;
import b50.n_2;
import text.Strings;

public final class WorkerErrorMapper implements n_2 {

  /**
   * 0 and 1 each have their own branch, and every other value falls to the card-share branch.
   */
  public final int mode;

  public WorkerErrorMapper(int mode) {
    this.mode = mode;
  }

  @Override // b50.n_2
  public final Object apply(Object input) {
    switch (this.mode) {
      case 0:
        Throwable error = (Throwable) input;
        if (error == null) {
          o60.l_2.q("error");
          throw null;
        }
        return i_2.p(error) ?
            OtpState.NoConnection.INSTANCE :
            new OtpState.Error(error.getMessage());
      case 1:
        Throwable crash = (Throwable) input;
        if (crash == null) {
          o60.l_2.q("ex");
          throw null;
        }
        // The prefix is joined with getMessage(), which can be null for an exception without a
        // message.
        String message = Strings.concat(
            "DeferredPushHandlingWorker: crashed with: ",
            crash.getMessage());
        app.logging.Logger2.e(crash, message);
        return new androidx.work.c_2.a_2.c_3();
      default:
        Throwable shareError = (Throwable) input;
        if (shareError != null) {
          boolean isNetworkException = i_2.p(shareError);
          if (isNetworkException) {
            app.logging.Logger2.w("CardShareService: sharing card failed because of network");
          } else if (!isNetworkException) {
            app.logging.Logger2.e(
                shareError,
                "CardShareService: sharing card failed because of unexpected error");
          }
          // Network errors and other errors return the same ShareResult.Error(0); they differ only
          // in how they are logged.
          return new ShareResult.Error(0);
        }
        o60.l_2.q("error");
        throw null;
    }
  }
}
