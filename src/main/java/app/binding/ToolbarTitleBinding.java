/*
 * Pairs a title text with an AppCompat Toolbar, stored in two final fields that the constructor
 * assigns once.
 */
package app.binding;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textview.MaterialTextView;

import viewbinding.ViewBinding;

public final class ToolbarTitleBinding implements ViewBinding {

  public final MaterialTextView titleText;
  public final Toolbar toolbar;

  public ToolbarTitleBinding(MaterialTextView titleText, Toolbar toolbar) {
    this.titleText = titleText;
    this.toolbar = toolbar;
  }
}
