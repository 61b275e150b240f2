/*
 * List adapter that renders store cards as rows showing a store name, a logo and a tinted footer.
 * Each bind resolves the card's store through StoreManager and takes the logo bytes from
 * StoreLogoService, decodes them, and derives the footer color from the bitmap. When the adapter
 * is built with a fragment, it attaches click and long-click listeners that read and change that
 * fragment's action mode and selection list, and it marks rows as selected from that list.
 */
package de.belnoza.ui.main.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import dagger.Lazy;

import de.belnoza.R;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.persistence.manager.BitmapBlobHelper;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.design.BelnozaPaintBucket;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CardListAdapter extends BaseAdapter {

	// injects
	@Inject Lazy<StoreManager> sm;
	@Inject Lazy<StoreLogoService> storeLogoService;
	@Inject LayoutInflater inflater;

	private List<StoreCard> storeCards = new ArrayList<>();
	/**
	 * Package-private so the click listeners can reach the fragment's selection state; it stays
	 * null for adapters built from a Context, which then get no listeners.
	 */
	CardListFragment fragment = null;

	public CardListAdapter(Context context, List<StoreCard> storeCards) {
		super();
		ObjectGraph.inject(context.getApplicationContext(), this);
		this.storeCards = storeCards;
	}

	/**
	 * The card list starts as an empty ArrayList and is filled only by setCardList.
	 */
	public CardListAdapter(CardListFragment fragment) {
		super();
		ObjectGraph.inject(fragment.getActivity().getApplicationContext(),
				this);
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return storeCards.size();
	}

	@Override
	public StoreCard getItem(int position) {
		return storeCards.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the card's database row id, so ids stay stable across list changes.
		return storeCards.get(position).getRowid();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View view = null;
		// A recycled row already carries its ViewHolder as a tag, which saves inflating the layout
		// and looking up its views again.
		if (convertView != null) {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.item_card_list, parent, false);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		}

		final StoreCard card = storeCards.get(position);
		if (fragment != null) {
			addOnClickListener(view, card);
			addOnLongClickListener(view, card);
			view.setLongClickable(true);
		}

		// The store can be null when no store matches the card's id; the name text is then cleared
		// so a recycled row shows no stale name.
		final Store store = sm.get().getById(card.getStoreId());

		String storeName = null;
		if (store != null) {
			storeName = store.getName();
		}

		/* Store Name */
		if (storeName != null) {
			viewHolder.storeName.setText(storeName);
		} else {
			viewHolder.storeName.setText(null);
		}
		final String customLabel = card.getCustomLabel();
		// A non-empty custom label takes priority over the store name.
		if (!TextUtils.isEmpty(customLabel)) {
			viewHolder.storeName.setText(customLabel);
		}

		/* Store Logo */
		final byte[] logoBMData = storeLogoService.get()
				.getStoreLogo(store);
		final Bitmap storeLogo = BitmapBlobHelper
				.convertBLOB2Bitmap(logoBMData);

		/* Card Color */
		final int translucentColor = BelnozaPaintBucket
				.getBlackAlphaDrawable(
						BelnozaPaintBucket
								.getBannerBackgroundColor(storeLogo),
						200);
		// The footer is repainted on every bind because a recycled row still holds the previous
		// card's color.
		viewHolder.footer
				.setBackgroundDrawable(new ColorDrawable(translucentColor));

		/* Logo View */
		if (storeLogo != null) {
			viewHolder.logo.setImageBitmap(storeLogo);
		} else {
			viewHolder.logo.setImageDrawable(null);
		}

		// Selection is set on every bind, as a recycled row keeps the selected state of the card
		// it showed before.
		if (fragment != null && fragment.cabSelectedCards != null
				&& fragment.cabSelectedCards.contains(card)) {
			view.setSelected(true);
		} else {
			view.setSelected(false);
		}

		return view;
	}

	public void setCardList(List<StoreCard> storeCards) {
		// Does not refresh the list, so the caller has to call notifyDataSetChanged afterwards.
		this.storeCards = storeCards;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	private void addOnClickListener(final View view, final StoreCard card) {
		view.setOnClickListener(new CardClickListener(this, card));
	}

	private void addOnLongClickListener(final View view, final StoreCard card) {
		view.setOnLongClickListener(new CardLongClickListener(this, card));
	}

	// Splits long camel-cased names without whitespace by inserting spaces before inner upper-case letters.
	private String shortenStoreNameIfNecessary(final String storeName) {
		String shortName = storeName;
		// Names shorter than 14 characters, and any name containing whitespace, are returned
		// unchanged. For example, KaufhausZentrum is 15 characters long; at index 8 the capital Z
		// has the lowercase pairs su before it and en after it, so a space is inserted there,
		// giving Kaufhaus Zentrum.
		if (shortName.length() >= 14) {
			final StringBuilder builder = new StringBuilder(shortName);
			final char[] briefStoreChars = shortName.toCharArray();
			for (int i = 0; i < briefStoreChars.length; i++) {
				final char val = briefStoreChars[i];
				if (Character.isWhitespace(val)) {
					return storeName;
				}

				// The bounds keep the two-character lookbehind and lookahead inside the array.
				if ((i > 1) && (i + 2 < briefStoreChars.length)) {

					if (Character.isUpperCase(val)
							&& (Character.isLowerCase(briefStoreChars[i - 2]))
							&& (Character.isLowerCase(briefStoreChars[i - 1]))
							&& (Character.isLowerCase(briefStoreChars[i + 1]))
							&& (Character.isLowerCase(briefStoreChars[i + 2]))) {
						builder.insert(i, ' ');
					}
				}
			}
			shortName = builder.toString();
		}
		return shortName;
	}

	static class ViewHolder {

		@InjectView(R.id.item_card_root) FrameLayout root;
		@InjectView(R.id.card_logo) ImageView logo;
		@InjectView(R.id.item_card_store_name) TextView storeName;
		@InjectView(R.id.item_card_store_name_wrap) View footer;

		public ViewHolder(View root) {
			ButterKnife.inject(this, root);
		}

	}

}
