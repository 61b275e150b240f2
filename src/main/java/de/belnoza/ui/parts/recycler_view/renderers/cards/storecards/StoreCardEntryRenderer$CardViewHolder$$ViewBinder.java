/*
 * Connects a store card holder to its layout. bind fills the holder's four view fields for the
 * listed resource ids and casts each one to its field's widget type. unbind clears the same
 * fields.
 */
package de.belnoza.ui.parts.recycler_view.renderers.cards.storecards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.belnoza.belnoza.R;

public class StoreCardEntryRenderer$CardViewHolder$$ViewBinder<T extends StoreCardEntryRenderer.CardViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void unbind(T target) {
        // After unbind the holder keeps no reference to the row's views; bind must run again
        // before the fields are used.
        target.headerBg = null;
        target.logo = null;
        target.cardText = null;
        target.root = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.headerBg = (View) finder.a(source, R.id.header_bg, "field 'headerBg'");
        target.logo = (ImageView) finder.castView((View) finder.a(source, R.id.store_logo, "field 'logo'"), R.id.store_logo, "field 'logo'");
        target.cardText = (TextView) finder.castView((View) finder.a(source, R.id.card_text, "field 'cardText'"), R.id.card_text, "field 'cardText'");
        target.root = (FrameLayout) finder.castView((View) finder.a(source, R.id.item_root_flayout, "field 'root'"), R.id.item_root_flayout, "field 'root'");
    }
}
