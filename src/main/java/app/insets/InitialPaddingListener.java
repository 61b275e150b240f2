/*
 * Passes window-insets callbacks to a three-argument function, together with the InitialPadding
 * stored at construction, then returns the same insets object it received. Its fields are checked
 * for null on every callback rather than in the constructor, so a missing function or padding
 * fails only when the first insets arrive.
 */
package app.insets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class InitialPaddingListener implements OnApplyWindowInsetsListener {

  public final Function3<View, WindowInsetsCompat, InitialPadding, Unit> delegate;
  public final InitialPadding initialPadding;

  public InitialPaddingListener(Function3<View, WindowInsetsCompat, InitialPadding, Unit> function, InitialPadding initialPadding) {
    this.delegate = function;
    this.initialPadding = initialPadding;
  }

  @Override
  public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    Function3<View, WindowInsetsCompat, InitialPadding, Unit> function = this.delegate;
    if (function == null) {
      throw new NullPointerException("$f");
    }
    InitialPadding initialPadding = this.initialPadding;
    if (initialPadding == null) {
      throw new NullPointerException("$initialPadding");
    }
    // Only the view is checked; the insets are handed on as given, even if null.
    if (view != null) {
      // Every call gets the same InitialPadding object, however many times insets are delivered.
      function.invoke(view, insets, initialPadding);
      return insets;
    }
    throw new NullPointerException("v");
  }
}
