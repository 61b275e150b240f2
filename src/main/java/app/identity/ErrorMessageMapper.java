package app.identity;

import androidx.activity.result.i_2;
import b50.n_2;
import m70.g_2;
import mfa.OtpRequestState;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ErrorMessageMapper implements n_2 {

  // Clears the slot while it still holds the expected value; gives up once another value is stored.
  public static boolean compareAndClear(AtomicReferenceArray array, int index, g_2 expected) {
    // Matching is by reference. A slot that already held some other value, null included, returns
    // false without a write.
    do {
      if (array.compareAndSet(index, expected, null)) {
        return true;
      }
    } while (array.get(index) == expected);
    return false;
  }

  @Override // b50.n_2
  public Object apply(Object input) {
    Throwable error = (Throwable) input;
    if (error != null) {
      // Order is reversed here: a true i_2.p yields NoConnection.
      return i_2.p(error) ?
          OtpRequestState.NoConnection.INSTANCE :
          new OtpRequestState.Error(error.getMessage());
    }
    o60.l_2.q("error");
    throw null;
  }
}
