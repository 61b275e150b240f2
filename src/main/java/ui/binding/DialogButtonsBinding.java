/*
 * Holds four dialog views as given: two buttons and two text views; no lookup happens here.
 */
package ui.binding;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class DialogButtonsBinding implements y5.a_2 {

  @NonNull public final MaterialButton negativeButton;

  @NonNull public final MaterialTextView messageText;

  @NonNull public final MaterialButton positiveButton;

  @NonNull public final MaterialTextView titleText;

  /**
   * Arguments run positive, negative, message, title, unlike field order. Each pair shares a type,
   * so swapping within a pair compiles but wires the wrong view.
   */
  public DialogButtonsBinding(@NonNull MaterialButton positiveButton,
      @NonNull MaterialButton negativeButton, @NonNull MaterialTextView messageText,
      @NonNull MaterialTextView titleText) {
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }
}
