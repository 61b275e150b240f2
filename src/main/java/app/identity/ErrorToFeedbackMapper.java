/*
 * Maps an error to a RecoveryError, giving Unavailable when i_2.p holds and otherwise an
 * ErrorWithMessage with the throwable's message, which can be null.
 */
package app.identity;

import accountrecovery.RecoveryError;
import androidx.activity.result.i_2;
import b50.n_2;

public final class ErrorToFeedbackMapper implements n_2 {

  // Compares both values as unsigned by flipping their sign bits.
  public static int compareUnsigned(long first, long second) {
    // Example: with first = -1 and second = 1 the flipped values are Long.MAX_VALUE and
    // Long.MIN_VALUE + 1, so the result is positive and -1 ranks as the larger unsigned value.
    return Long.compare(first ^ 0x8000000000000000L, second ^ 0x8000000000000000L);
  }

  @Override // b50.n_2
  public Object apply(Object input) {
    Throwable error = (Throwable) input;
    if (error != null) {
      return !i_2.p(error) ?
          new RecoveryError.ErrorWithMessage(error.getMessage()) :
          RecoveryError.Unavailable.instance;
    }
    o60.l_2.q("error");
    throw null;
  }
}
