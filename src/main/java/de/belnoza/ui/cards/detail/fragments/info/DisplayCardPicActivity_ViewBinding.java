/*
 * Finds the header, toolbar and picture view of a DisplayCardPicActivity under a root view and
 * stores them in its fields; unbind clears them and throws if called again.
 */
package de.belnoza.ui.cards.detail.fragments.info;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.RotatedImageView;

import unnamed.hk;

public class DisplayCardPicActivity_ViewBinding implements Unbinder {
  private DisplayCardPicActivity target;

  /**
   * With no root given, the window's decor view is used, so the lookups search the whole activity
   * layout.
   */
  public DisplayCardPicActivity_ViewBinding(DisplayCardPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DisplayCardPicActivity_ViewBinding(DisplayCardPicActivity target, View source) {
    this.target = target;

    target.header = hk.a(source, R.id.header, "field 'header'");
    target.toolbar = hk.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.picView = hk.a(source, R.id.card_pic_image, "field 'picView'", RotatedImageView.class);
  }

  @Override
  public void unbind() {
    // No listeners are attached here, so unbind only has to null the three fields.
    DisplayCardPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.toolbar = null;
    target.picView = null;
  }
}
