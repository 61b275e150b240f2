/*
 * Handles a tap on a card row in one of two modes, using state held on the adapter's fragment and
 * shared with CardLongClickListener. While the fragment's action mode is active, the tap toggles
 * the card in the shared selection list and ends action mode once that list is empty. Otherwise it
 * builds a card-detail intent and a shared-element transition bundle, then starts the detail
 * activity.
 */
package de.belnoza.ui.main.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import de.belnoza.R;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.services.logging.Lg;
import de.belnoza.ui.cards.detail.CardDetailOpenHelper;
import de.belnoza.util.transitions.helper.TransitionBuilder;

class CardClickListener implements View.OnClickListener {

	final CardListAdapter adapter;
	final StoreCard card;

	CardClickListener(CardListAdapter adapter, StoreCard card) {
		this.adapter = adapter;
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		Lg.d("store-id: " + card.getStoreId());
		// A non-null action mode means selection mode is on, so the tap changes the selection
		// instead of opening the card.
		if (adapter.fragment.actionMode != null) {
			if (v.isSelected()) {
				v.setSelected(false);
				adapter.fragment.cabSelectedCards.remove(card);
				if (adapter.fragment.cabSelectedCards.size() == 0) {
					// Finishing and then nulling the mode lets the next tap open the card detail
					// again.
					adapter.fragment.actionMode.finish();
					adapter.fragment.actionMode = null;
				}
			} else {
				v.setSelected(true);
				adapter.fragment.cabSelectedCards.add(card);
			}

			// Checked again because the branch above may just have cleared the mode; invalidating
			// refreshes the action bar for the new selection.
			if (adapter.fragment.actionMode != null) {
				adapter.fragment.actionMode.invalidate();
			}
		} else {

			Intent intent = CardDetailOpenHelper.from(adapter.fragment.getActivity()).openCard(card).causedByCardList()
					.getIntent();

			Bundle bundle = TransitionBuilder.from(adapter.fragment.getActivity())
					.addStatusAndNavigationBar()
					.add(v.findViewById(R.id.card_logo), "store_logo")
					.add(R.id.main_toolbar, "toolbar")
					.add(R.id.main_sliding_tabs, "tabs")
					.add(R.id.storelogo_card_header, "header")
					.doRobinFallbackFrom(v)
					.buildBundle();

			// When the activity reports a start already pending, only a log line is written, so
			// quick repeated taps do not open the detail screen twice.
			if (((BaseActivity) adapter.fragment.getActivity()).isActivityStartPendingAndLock()) {
				Lg.d("prevented multi start");
			} else {
				ActivityCompat.startActivity(adapter.fragment.getActivity(), intent, bundle);
			}
		}
	}
}
