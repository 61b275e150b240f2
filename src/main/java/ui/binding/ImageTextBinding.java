/*
 * Keeps the AppCompatImageView it is given in the public image field, implementing y5.a_2 without
 * any view lookup.
 */
package ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

public final class ImageTextBinding implements y5.a_2 {

  @NonNull public final AppCompatImageView image;

  public ImageTextBinding(@NonNull AppCompatImageView image, @NonNull MaterialTextView text) {
    this.image = image;
  }

}
