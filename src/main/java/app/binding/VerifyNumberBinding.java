/*
 * Groups a hint view, a progress bar, a title text and a number-verification view as final fields.
 * The constructor takes them in declaration order and only stores them. Nothing here changes their
 * visibility or content.
 */
package app.binding;

import android.widget.ProgressBar;

import com.google.android.material.textview.MaterialTextView;

import de.belnoza.belnoza.library.common_ui.common.view.VerifyNumberView;
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView;

import viewbinding.ViewBinding;

public final class VerifyNumberBinding implements ViewBinding {

  public final HintView hintView;
  public final ProgressBar progressBar;
  public final MaterialTextView titleText;
  public final VerifyNumberView verifyNumberView;

  public VerifyNumberBinding(HintView hintView, ProgressBar progressBar, MaterialTextView titleText,
      VerifyNumberView verifyNumberView) {
    this.hintView = hintView;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.verifyNumberView = verifyNumberView;
  }
}
