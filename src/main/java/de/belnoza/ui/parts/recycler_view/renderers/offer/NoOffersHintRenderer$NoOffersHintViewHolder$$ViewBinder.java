/*
 * Connects the no-offers hint holder to its layout. bind sets the button and title fields for
 * their resource ids and routes button clicks to the holder's onAddCardClicked. unbind clears both
 * fields.
 */
package de.belnoza.ui.parts.recycler_view.renderers.offer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.belnoza.belnoza.R;

public class NoOffersHintRenderer$NoOffersHintViewHolder$$ViewBinder<T extends NoOffersHintRenderer.NoOffersHintViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void unbind(T target) {
        target.addCardsButton = null;
        target.title = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.a(source, R.id.noOffersNeedCardsButton, "field 'addCardsButton' and method 'onAddCardClicked'");
        target.addCardsButton = (Button) finder.castView(view, R.id.noOffersNeedCardsButton, "field 'addCardsButton'");
        // ButterKnife's DebouncingOnClickListener drops quick repeated taps, so a double tap calls
        // onAddCardClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddCardClicked();
            }
        });
        target.title = (TextView) finder.castView((View) finder.a(source, R.id.noOffersTitle, "field 'title'"), R.id.noOffersTitle, "field 'title'");
    }
}
