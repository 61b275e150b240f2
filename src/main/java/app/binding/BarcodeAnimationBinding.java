/*
 * Groups six views of one screen (an animation, a barcode, two Compose hosts, a drawing surface
 * and a toolbar) into final fields. The constructor sets each field once, and no view lookup
 * happens here.
 */
package app.binding;

import android.view.SurfaceView;

import androidx.compose.ui.platform.ComposeView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;

import de.belnoza.belnoza.library.core.common.barcode.view.BarcodeView;

import viewbinding.ViewBinding;

public final class BarcodeAnimationBinding implements ViewBinding {

  public final LottieAnimationView animationView;
  public final BarcodeView barcodeView;
  public final ComposeView composeView;
  public final ComposeView secondComposeView;
  public final SurfaceView surfaceView;
  public final MaterialToolbar toolbar;

  /**
   * Parameters arrive in a different order from the fields. The two ComposeView arguments share a
   * type, so swapping the third and sixth still compiles but binds each host to the wrong field.
   */
  public BarcodeAnimationBinding(BarcodeView barcodeView, LottieAnimationView animationView,
      ComposeView composeView, SurfaceView surfaceView, MaterialToolbar toolbar,
      ComposeView secondComposeView) {
    this.animationView = animationView;
    this.barcodeView = barcodeView;
    this.composeView = composeView;
    this.secondComposeView = secondComposeView;
    this.surfaceView = surfaceView;
    this.toolbar = toolbar;
  }
}
