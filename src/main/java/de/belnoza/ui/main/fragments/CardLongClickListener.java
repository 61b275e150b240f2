/*
 * Handles a long press on a card row. If no action mode is running, it starts one with a fresh
 * selection list. It then toggles the card's selection exactly as a tap does in selection mode.
 */
package de.belnoza.ui.main.fragments;

import android.support.v7.app.ActionBarActivity;
import android.view.View;

import de.belnoza.greendomain.StoreCard;

import java.util.ArrayList;

class CardLongClickListener implements View.OnLongClickListener {

	final CardListAdapter adapter;
	final StoreCard card;

	CardLongClickListener(CardListAdapter adapter, StoreCard card) {
		this.adapter = adapter;
		this.card = card;
	}

	@Override
	public boolean onLongClick(View v) {
		if (adapter.fragment.actionMode == null) {
			// Each new action mode begins with an empty list, so selections from an earlier mode
			// are not carried over.
			adapter.fragment.cabSelectedCards = new ArrayList<StoreCard>();
			adapter.fragment.actionMode = ((ActionBarActivity) adapter.fragment.getActivity())
					.startSupportActionMode(adapter.fragment.actionModeCallback);
		}
		if (v.isSelected()) {
			v.setSelected(false);
			adapter.fragment.cabSelectedCards.remove(card);
			if (adapter.fragment.cabSelectedCards.size() == 0) {
				adapter.fragment.actionMode.finish();
				adapter.fragment.actionMode = null;
			}
		} else {
			v.setSelected(true);
			adapter.fragment.cabSelectedCards.add(card);
		}

		if (adapter.fragment.actionMode != null) {
			adapter.fragment.actionMode.invalidate();
		}
		// Returning true consumes the long press, so no ordinary click is handled for the same
		// gesture.
		return true;
	}
}
