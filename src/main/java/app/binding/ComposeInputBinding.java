/*
 * Carries a Compose host, a text input field and a toolbar as final fields set once in the
 * constructor, which stores the references and does nothing else.
 */
package app.binding;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

import viewbinding.ViewBinding;

public final class ComposeInputBinding implements ViewBinding {

  public final ComposeView composeView;
  public final TextInputEditText inputText;
  public final MaterialToolbar toolbar;

  /**
   * The toolbar comes before the input field in this parameter list, unlike the order in which the
   * fields are declared.
   */
  public ComposeInputBinding(ComposeView composeView, MaterialToolbar toolbar,
      TextInputEditText inputText) {
    this.composeView = composeView;
    this.inputText = inputText;
    this.toolbar = toolbar;
  }
}
