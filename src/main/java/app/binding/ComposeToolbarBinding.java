/*
 * Bundles a toolbar, an icon, a Compose host and four text views as final fields. The constructor
 * only copies its arguments into them.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.ViewBinding;

public final class ComposeToolbarBinding implements ViewBinding {

  public final ComposeView composeView;
  public final AppCompatImageView iconImage;
  public final MaterialTextView titleText;
  public final MaterialToolbar toolbar;
  public final MaterialTextView firstText;
  public final MaterialTextView secondText;
  public final MaterialTextView thirdText;

  /**
   * Four parameters are MaterialTextView, with the title first and the three numbered texts in
   * fourth, fifth and seventh place. A positional mix-up among them compiles without any warning
   * and binds the wrong text view.
   */
  public ComposeToolbarBinding(MaterialTextView titleText, AppCompatImageView iconImage,
      ComposeView composeView, MaterialTextView firstText, MaterialTextView secondText,
      MaterialToolbar toolbar, MaterialTextView thirdText) {
    this.composeView = composeView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }
}
