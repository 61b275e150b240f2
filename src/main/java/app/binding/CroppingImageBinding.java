/*
 * Pairs a cropping image view with a toolbar in two final fields set by the constructor. No views
 * are looked up.
 */
package app.binding;

import com.google.android.material.appbar.MaterialToolbar;

import de.belnoza.belnoza.library.common_ui.common.view.image.CroppingImageView;

import viewbinding.ViewBinding;

public final class CroppingImageBinding implements ViewBinding {

  public final CroppingImageView croppingImage;
  public final MaterialToolbar toolbar;

  public CroppingImageBinding(CroppingImageView croppingImage, MaterialToolbar toolbar) {
    this.croppingImage = croppingImage;
    this.toolbar = toolbar;
  }
}
