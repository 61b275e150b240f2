/*
 * Binds EditCardFragment's views for ButterKnife. inject looks up five required views by id in the
 * source, casts each into the matching fragment field and makes a click on the logo banner call
 * takeBannerImage. reset sets those fields back to null.
 */
package de.belnoza.ui.cards.add.fragments;

import android.view.View;

import butterknife.ButterKnife;

import de.belnoza.belnoza.R;

public class EditCardFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final de.belnoza.ui.cards.add.fragments.EditCardFragment target, Object source) {
		View view;
		// findRequiredView fails when the id is missing from the source. The text names the field
		// for that error message.
		view = finder.findRequiredView(source, R.id.store_logo_cam_icon, "field 'storeLogoCamIcon'");
		target.storeLogoCamIcon = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.store_logo_banner_text, "field 'addLogoCaption'");
		target.addLogoCaption = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.id_input, "field 'idInput'");
		target.idInput = (android.widget.EditText) view;
		view = finder.findRequiredView(source, R.id.label_input, "field 'labelInput'");
		target.labelInput = (android.widget.EditText) view;
		view = finder.findRequiredView(source, R.id.store_logo_banner, "field 'storeLogoBanner' and method 'takeBannerImage'");
		target.storeLogoBanner = (android.widget.ImageView) view;
		view.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override
				public void onClick(android.view.View p0) {
					target.takeBannerImage();
				}
			});
	}

	/**
	 * Only the fields are cleared; the click listener stays attached to the banner view.
	 */
	public static void reset(de.belnoza.ui.cards.add.fragments.EditCardFragment target) {
		target.storeLogoCamIcon = null;
		target.addLogoCaption = null;
		target.idInput = null;
		target.labelInput = null;
		target.storeLogoBanner = null;
	}
}
