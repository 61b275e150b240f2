/*
 * Butter Knife helper that binds the four ViewHolder fields to child views of a row, looked up by
 * id, and clears them again in reset.
 */
package de.belnoza.ui.main.fragments;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CardListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CardListAdapter.ViewHolder target, Object source) {
    // findRequiredView fails when the id is absent from the row, and the quoted text names the
    // field in that error.
    target.root = (FrameLayout) finder.findRequiredView(source, 2131755432, "field 'root'");
    target.logo = (ImageView) finder.findRequiredView(source, 2131755433, "field 'logo'");
    target.storeName = (TextView) finder.findRequiredView(source, 2131755435, "field 'storeName'");
    target.footer = finder.findRequiredView(source, 2131755434, "field 'footer'");
  }

  public static void reset(CardListAdapter.ViewHolder target) {
    // Dropping the references keeps the holder from holding on to views after the row is gone.
    target.root = null;
    target.logo = null;
    target.storeName = null;
    target.footer = null;
  }
}
