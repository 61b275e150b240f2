/*
 * Handles a failure Throwable in a way picked by the mode. Mode 0 maps it to an AuthState,
 * NoConnection when i_2.p holds and otherwise an Error with the message. Any other mode logs a
 * location-fetch failure and returns w_2.a.
 */
package app.identity;

import a60.w_2;
import androidx.activity.result.i_2;
import app.auth.result.AuthState;
import b50.n_2;

public final class LocationFetchErrorMapper implements n_2 {

  public final int mode;

  public LocationFetchErrorMapper(int mode) {
    this.mode = mode;
  }

  @Override // b50.n_2
  public final Object apply(Object input) {
    switch (this.mode) {
      case 0:
        Throwable error = (Throwable) input;
        if (error != null) {
          return !i_2.p(error) ?
              new AuthState.Error(error.getMessage()) :
              AuthState.NoConnection.INSTANCE;
        }
        o60.l_2.q("error");
        throw null;
      default:
        Throwable locationError = (Throwable) input;
        if (locationError == null) {
          o60.l_2.q("error");
          throw null;
        }
        // The message is built before the branch, so both log levels share the same text.
        String message = androidx.datastore.preferences.protobuf.e_2.c(
            "SelveVioService: fetching locations failed with: ",
            locationError);
        if (i_2.p(locationError)) {
          app.logging.Logger2.w(message);
        } else {
          app.logging.Logger2.e(locationError, message);
        }
        // Whichever log path ran, the caller gets back the same value.
        return w_2.a;
    }
  }
}
