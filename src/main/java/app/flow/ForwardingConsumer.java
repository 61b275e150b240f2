/*
 * Adapts a function object to the i40.d_2 consumer interface by handing each accepted value to
 * that function.
 */
package app.flow;

import de.belnoza.belnoza.BelnozaApplication;
import i40.d_2;
import n60.l_2;

public final class ForwardingConsumer implements d_2 {

  public final l_2 delegate;

  public ForwardingConsumer(ForwardedFunction function) {
    this.delegate = function;
  }

  @Override // i40.d_2
  public final void accept(Object value) {
    int defaultCode = BelnozaApplication.DEFAULT_CODE;
    l_2 function = this.delegate;
    if (function != null) {
      function.e(value);
    } else {
      // A null delegate never gets called; this branch ends in throw null.
      o60.l_2.q("$tmp0");
      throw null;
    }
  }
}
