/*
 * Connects an offer list entry's view holder to the views of its inflated layout. bind finds each
 * view in the source by resource id and casts the typed ones with finder.castView before storing
 * them in the holder's fields. It also gives the root layout a debounced click listener that
 * forwards to the holder's offerClicked. unbind clears the same eight fields so the holder stops
 * referencing the views. bind must run before the holder's bindModel, which dereferences every one
 * of these fields.
 */
package de.belnoza.ui.parts.recycler_view.renderers.offer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.belnoza.belnoza.R;

public class OfferListEntryRenderer$OfferViewHolder$$ViewBinder<T extends OfferListEntryRenderer.OfferViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The root layout is stored uncast, because it is only made visible or hidden and used as
        // the click target.
        view = (View) finder.a(source, R.id.offer_list_entry_layout, "field 'layout' and method 'offerClicked'");
        target.layout = view;
        // ButterKnife's debouncing listener ignores further clicks until the pending one is
        // handled, so a quick double tap calls offerClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.offerClicked(clicked);
            }
        });
        view = (View) finder.a(source, R.id.offer_list_entry_title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.offer_list_entry_title, "field 'title'");
        view = (View) finder.a(source, R.id.offer_list_entry_validity, "field 'validity'");
        target.validity = (TextView) finder.castView(view, R.id.offer_list_entry_validity, "field 'validity'");
        view = (View) finder.a(source, R.id.offer_list_entry_type, "field 'type'");
        target.type = (TextView) finder.castView(view, R.id.offer_list_entry_type, "field 'type'");
        view = (View) finder.a(source, R.id.offer_list_entry_provider_icon, "field 'providerIcon'");
        target.providerIcon = (ImageView) finder.castView(view, R.id.offer_list_entry_provider_icon, "field 'providerIcon'");
        view = (View) finder.a(source, R.id.offer_list_entry_splash_image, "field 'pic'");
        target.pic = (ImageView) finder.castView(view, R.id.offer_list_entry_splash_image, "field 'pic'");
        view = (View) finder.a(source, R.id.display_offer_list_entry_image_progress, "field 'progress'");
        target.progress = (ProgressBar) finder.castView(view, R.id.display_offer_list_entry_image_progress, "field 'progress'");
        // The ribbon is kept as a plain View because the holder only toggles its visibility.
        view = (View) finder.a(source, R.id.offer_list_entry_new_offer_indicator, "field 'newRibbon'");
        target.newRibbon = view;
    }

    /**
     * This must null exactly the fields assigned in bind; a field added there needs clearing here
     * too.
     */
    @Override public void unbind(T target) {
        target.layout = null;
        target.title = null;
        target.validity = null;
        target.type = null;
        target.providerIcon = null;
        target.pic = null;
        target.progress = null;
        target.newRibbon = null;
    }
}
