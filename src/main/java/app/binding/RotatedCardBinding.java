/*
 * Keeps a rotated image, an icon, a card and a title text as final fields, each set once by the
 * constructor.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import de.belnoza.belnoza.library.common_ui.common.view.image.RotatedImageView;

import viewbinding.ViewBinding;

public final class RotatedCardBinding implements ViewBinding {

  public final MaterialCardView cardView;
  public final AppCompatImageView iconImage;
  public final RotatedImageView rotatedImage;
  public final MaterialTextView titleText;

  /**
   * The rotated image is passed first and the card third. RotatedImageCardBinding takes the same
   * arguments in the same order but is a separate type.
   */
  public RotatedCardBinding(RotatedImageView rotatedImage, AppCompatImageView iconImage,
      MaterialCardView cardView, MaterialTextView titleText) {
    this.cardView = cardView;
    this.iconImage = iconImage;
    this.rotatedImage = rotatedImage;
    this.titleText = titleText;
  }
}
