/*
 * Groups a card view with a rotated image, an icon and a title text as final fields, each assigned
 * once.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import de.belnoza.belnoza.library.common_ui.common.view.image.RotatedImageView;

import viewbinding.ViewBinding;

public final class RotatedImageCardBinding implements ViewBinding {

  public final MaterialCardView cardView;
  public final AppCompatImageView iconImage;
  public final RotatedImageView rotatedImage;
  public final MaterialTextView titleText;

  /**
   * Arguments map by position, not by field order: the rotated image comes first, the icon second,
   * the card third and the title last.
   */
  public RotatedImageCardBinding(RotatedImageView rotatedImage, AppCompatImageView iconImage,
      MaterialCardView cardView, MaterialTextView titleText) {
    this.cardView = cardView;
    this.iconImage = iconImage;
    this.rotatedImage = rotatedImage;
    this.titleText = titleText;
  }
}
