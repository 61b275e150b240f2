/*
 * Holds a toolbar with a title text and a subtitle text as final fields.
 */
package app.binding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.ViewBinding;

public final class ToolbarTextBinding implements ViewBinding {

  public final MaterialTextView subtitleText;
  public final MaterialToolbar toolbar;
  public final MaterialTextView titleText;

  /**
   * The subtitle is the first argument and the title the second. Both are MaterialTextView, so
   * swapping them still compiles.
   */
  public ToolbarTextBinding(MaterialTextView subtitleText, MaterialTextView titleText,
      MaterialToolbar toolbar) {
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }
}
