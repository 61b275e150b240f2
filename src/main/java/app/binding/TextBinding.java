/*
 * Wraps a single Material text view in one final field set by the constructor.
 */
package app.binding;

import com.google.android.material.textview.MaterialTextView;

import viewbinding.ViewBinding;

public final class TextBinding implements ViewBinding {

  public final MaterialTextView textView;

  public TextBinding(MaterialTextView textView) {
    this.textView = textView;
  }
}
