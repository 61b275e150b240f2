package app.insets;

import a4.d0_2;
import a4.x1_2;

import android.view.View;

import n60.q_2;

public final class InitialPaddingListener implements d0_2 {

  public final q_2 delegate;
  public final InitialPadding initialPadding;

  public InitialPaddingListener(PaddingInsetsFunction function, InitialPadding initialPadding) {
    this.delegate = function;
    this.initialPadding = initialPadding;
  }

  /**
   * Passes the view, the insets and the captured initial padding to the function, then returns the
   * same insets it received.
   */
  @Override
  public final x1_2 a(View view, x1_2 insets) {
    // A null function, padding or view each end in a throw, checked in that order.
    q_2 function = this.delegate;
    if (function == null) {
      o60.l_2.q("$f");
      throw null;
    }
    InitialPadding initialPadding = this.initialPadding;
    if (initialPadding == null) {
      o60.l_2.q("$initialPadding");
      throw null;
    }
    if (view != null) {
      function.c(view, insets, initialPadding);
      return insets;
    }
    o60.l_2.q("v");
    throw null;
  }
}
