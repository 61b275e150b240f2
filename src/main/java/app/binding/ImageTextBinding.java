/*
 * Holds two icon and text pairs as four final fields, filled by the constructor.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import viewbinding.ViewBinding;

public final class ImageTextBinding implements ViewBinding {

  public final AppCompatImageView firstIcon;
  public final MaterialTextView firstText;
  public final AppCompatImageView secondIcon;
  public final MaterialTextView secondText;

  /**
   * Both icons are passed before both texts, so each pair is split across the argument list.
   * Neighbours of the same type can be swapped without a compile error.
   */
  public ImageTextBinding(AppCompatImageView firstIcon, AppCompatImageView secondIcon,
      MaterialTextView firstText, MaterialTextView secondText) {
    this.firstIcon = firstIcon;
    this.firstText = firstText;
    this.secondIcon = secondIcon;
    this.secondText = secondText;
  }
}
