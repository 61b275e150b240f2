/*
 * Renders a single full-width hint row in place of the offers, in one of two kinds. An ADD_CARD
 * hint shows a "no cards" text with an add-card button. A NO_OFFERS hint shows only a title.
 * Button taps go from the holder to this renderer, which forwards them to every
 * HintInteractionListener that was added. The static factories create the two hint entries.
 */
package de.belnoza.ui.parts.recycler_view.renderers.offer;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.recycler_view.Renderer;

import java.util.ArrayList;
import java.util.List;

public class NoOffersHintRenderer implements Renderer<NoOffersHintRenderer.NoOffersHintViewHolder, NoOffersHintRenderer.NoOffersHintEntry> {

    private List<HintInteractionListener> listeners = new ArrayList<HintInteractionListener>();

    public void addListener(HintInteractionListener interactionListener) {
        listeners.add(interactionListener);
    }

    @Override
    public Class<NoOffersHintEntry> getSupportedType() {
        return NoOffersHintEntry.class;
    }

    @Override
    public boolean hasSameContent(NoOffersHintEntry s1, NoOffersHintEntry s2) {
        // A hint holds nothing but its type, so entries of the same type also count as having the
        // same content.
        return isSameResource(s1, s2);
    }

    @Override
    public boolean isSameResource(NoOffersHintEntry s1, NoOffersHintEntry s2) {
        // Any two hints of the same type count as the same row.
        return s1.getType() == s2.getType();
    }

    @Override
    public void onBindViewHolder(NoOffersHintViewHolder holder, NoOffersHintEntry item) {
        holder.bindModel(item);
    }

    @Override
    public NoOffersHintViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.no_offers_hint, parent, false);
        return new NoOffersHintViewHolder(view);
    }

    public void onAddCardClicked() {
        for (HintInteractionListener l : listeners) {
            l.onAddCardClicked();
        }
    }


    class NoOffersHintViewHolder extends RecyclerView.ViewHolder {

        Button addCardsButton;

        TextView title;

        NoOffersHintEntry entry;


        public NoOffersHintViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindModel(NoOffersHintEntry entry) {
            this.entry = entry;

            // GONE hides the button and also removes its space, so a NO_OFFERS hint shows only the
            // title.
            switch (entry.getType()) {
                case ADD_CARD:
                    this.title.setText(R.string.no_cards_main_text);
                    this.addCardsButton.setVisibility(View.VISIBLE);
                    break;
                case NO_OFFERS:
                    this.title.setText(R.string.offer_none_title);
                    this.addCardsButton.setVisibility(View.GONE);
                    break;
            }

            // the hint spans all columns of the staggered grid
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
        }

        /**
         * Called by the view binder when the button is tapped; it hands the tap to the enclosing
         * renderer's listeners.
         */
        public void onAddCardClicked() {
            NoOffersHintRenderer.this.onAddCardClicked();
        }
    }

    /**
     * The ADD_CARD kind, which shows the add-card button.
     */
    public static NoOffersHintEntry createNoCardsHint() {
        return new NoOffersHintEntry(NoOffersHintType.ADD_CARD);
    }

    public static NoOffersHintEntry createNoOffersHint() {
        return new NoOffersHintEntry(NoOffersHintType.NO_OFFERS);
    }

    public static class NoOffersHintEntry {
        private NoOffersHintType type;

        public NoOffersHintEntry(NoOffersHintType type) {
            this.type = type;
        }

        public NoOffersHintType getType() {
            return type;
        }
    }

    enum NoOffersHintType {
        ADD_CARD, NO_OFFERS
    }

    public static interface HintInteractionListener {
        public void onAddCardClicked();
    }

}
