/*
 * Maps a failure Throwable according to the mode. Mode 0 gives an MfaTokenState, Cancelled when
 * i_2.p holds and otherwise an Error with the message. Any other mode logs an image-fetch failure
 * at a level that depends on the cause and returns Option.None, so the caller goes on without an
 * image.
 */
package app.identity;

import androidx.activity.result.i_2;
import app.util.monad.Option;
import b50.n_2;
import mfa.MfaTokenState;

import java.util.concurrent.TimeoutException;

public final class PushImageErrorMapper implements n_2 {

  public final int mode;

  public PushImageErrorMapper(int mode) {
    this.mode = mode;
  }

  @Override // b50.n_2
  public final Object apply(Object input) {
    switch (this.mode) {
      case 0:
        Throwable error = (Throwable) input;
        if (error != null) {
          return !i_2.p(error) ?
              new MfaTokenState.Error(error.getMessage()) :
              MfaTokenState.Cancelled.INSTANCE;
        }
        o60.l_2.q("error");
        throw null;
      default:
        Throwable imageError = (Throwable) input;
        if (imageError != null) {
          // i_2.p is tested before the timeout check, so a TimeoutException for which i_2.p also
          // holds is logged under the network message. Only errors that match neither check have
          // the throwable logged.
          if (i_2.p(imageError)) {
            app.logging.Logger2.w("PushMessageHandlerLegacy: fetch image failed because of network");
          } else if (imageError instanceof TimeoutException) {
            app.logging.Logger2.w("PushMessageHandlerLegacy: fetch image failed because of timeout");
          } else {
            app.logging.Logger2.e(imageError, "PushMessageHandlerLegacy: fetch image failed");
          }
          return Option.None.instance;
        }
        o60.l_2.q("error");
        throw null;
    }
  }
}
