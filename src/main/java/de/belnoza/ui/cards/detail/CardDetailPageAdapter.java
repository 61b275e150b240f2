/*
 * Supplies the card-detail pager with its tabs, their titles and a new fragment for each position,
 * keeping the visible tabs in an ordered list. The list starts as CARD and INFO;
 * setHasOffersAndLocationsAndPoints rebuilds it from a visibility state and notifies the pager.
 * saveState records which optional tabs exist and the points title, and restoreState rebuilds the
 * list from them before handing the inner state to the superclass, so the tab count matches the
 * restored fragments. getItem, getPageTitle and findTabPosition all resolve positions through the
 * same list.
 */
package de.belnoza.ui.cards.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.k;

import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.detail.fragments.card.CardFragment;
import de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinFragment;
import de.belnoza.ui.cards.detail.fragments.info.CardInfoFragment;
import de.belnoza.ui.cards.detail.fragments.offers.OffersCardFragment;
import de.belnoza.ui.cards.detail.fragments.points.PointsCardFragment;
import de.belnoza.ui.storefinder.StoreFinderFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiagnosticLog;

class CardDetailPageAdapter extends k {

    public enum CardDetailTab {
        CARD, INFO, CARD_LINKED_COUPONS, POINTS, OFFERS, STORES
    }

    /**
     * Public constant for callers to use; nothing in this class reads it.
     */
    public static final Integer OFF_SCREEN_PAGE_LIMIT = 3;

    private List<CardDetailTab> tabs = new ArrayList<>();

    private final Context ctx;

    /**
     * Title for the points tab; it starts as the string resource and can be replaced by a title
     * from the visibility state.
     */
    private String pointsTabName;

    CardDetailPageAdapter(FragmentManager fm, Context ctx) {
        super(fm);
        this.ctx = ctx;
        this.pointsTabName = this.ctx.getString(R.string.points_title);

        tabs.add(CardDetailTab.CARD);
        tabs.add(CardDetailTab.INFO);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list; the default branch
        // returns null only for an enum value not listed.
        CardDetailTab tab = getTabForPosition(position);

        switch (tab) {
            case CARD:
                return ctx.getString(R.string.card);
            case INFO:
                return ctx.getString(R.string.notes);
            case CARD_LINKED_COUPONS:
                return ctx.getString(R.string.coupons);
            case POINTS:
                return pointsTabName;
            case OFFERS:
                return ctx.getString(R.string.main_button_offers);
            case STORES:
                return ctx.getString(R.string.stores);
            default:
                return null;
        }
    }

    public CardDetailTab getTabForPosition(int position) {
        return tabs.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on every call; this class keeps no instance, so identical
        // positions give distinct fragments.
        CardDetailTab tab = getTabForPosition(position);

        switch (tab) {
            case CARD:
                return new CardFragment();
            case INFO:
                return new CardInfoFragment();
            case CARD_LINKED_COUPONS:
                return new AlreLinFragment();
            case POINTS:
                return new PointsCardFragment();
            case OFFERS:
                return new OffersCardFragment();
            case STORES:
                return new StoreFinderFragment();
            default:
                throw new IllegalStateException("Unknown tab " + tab);
        }
    }

    /**
     * Maps positions back to tabs by building each fragment with getItem and testing its class, so
     * each call creates up to getCount() fragments. With tabs CARD, INFO, POINTS, STORES,
     * searching POINTS returns 2; a tab not present returns POSITION_NONE.
     */
    public int findTabPosition(CardDetailTab searchedTab) {
        for (int i = 0; i < getCount(); i++) {
            Fragment item = getItem(i);
            CardDetailTab tab = null;

            if (item instanceof CardFragment) {
                tab = CardDetailTab.CARD;
            } else if (item instanceof CardInfoFragment) {
                tab = CardDetailTab.INFO;
            } else if (item instanceof AlreLinFragment) {
                tab = CardDetailTab.CARD_LINKED_COUPONS;
            } else if (item instanceof PointsCardFragment) {
                tab = CardDetailTab.POINTS;
            } else if (item instanceof OffersCardFragment) {
                tab = CardDetailTab.OFFERS;
            } else if (item instanceof StoreFinderFragment) {
                tab = CardDetailTab.STORES;
            }

            if (searchedTab.equals(tab)) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super_state", super.saveState());
        // Only the optional tabs are flagged; CARD and INFO are always added back on restore.
        bundle.putBoolean("has_offer", tabs.contains(CardDetailTab.OFFERS));
        bundle.putBoolean("has_card_linked_coupons", tabs.contains(CardDetailTab.CARD_LINKED_COUPONS));
        bundle.putBoolean("has_location", tabs.contains(CardDetailTab.STORES));
        bundle.putBoolean("has_points", tabs.contains(CardDetailTab.POINTS));
        bundle.putString("points_title", pointsTabName);
        return bundle;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // A state that is not a Bundle is passed to the superclass unchanged, and the current tab
        // list is left as is.
        if (!(state instanceof Bundle)) {
            DiagnosticLog.error("CardDetailPageAdapter: state was not a Bundle");
            super.restoreState(state, loader);
            return;
        }

        Bundle bundle = (Bundle) state;
        // Missing keys default to false, so a bundle without flags restores only CARD and INFO.
        boolean hasOffers = bundle.getBoolean("has_offer", false);
        boolean hasLocations = bundle.getBoolean("has_location", false);
        boolean hasPoints = bundle.getBoolean("has_points", false);
        boolean hasCardLinkedCoupons = bundle.getBoolean("has_card_linked_coupons", false);
        String pointsTitle = bundle.getString("points_title");

        // Tabs are rebuilt before super.restoreState so the restored pages line up with the right
        // positions.
        setHasOffersAndLocationsAndPoints(new CardDetailTabVisibilityState(hasOffers, hasLocations, hasPoints, hasCardLinkedCoupons, pointsTitle));

        super.restoreState(bundle.getParcelable("super_state"), loader);
    }


    /**
     * Always rebuilds in a fixed order: CARD, INFO, coupons, points, offers, stores, whatever
     * order the flags are in. When points are hidden, pointsTabName keeps its last value, which
     * saveState then stores.
     */
    public void setHasOffersAndLocationsAndPoints(CardDetailTabVisibilityState tabVisibilityState) {
        tabs.clear();
        tabs.add(CardDetailTab.CARD);
        tabs.add(CardDetailTab.INFO);
        if (tabVisibilityState.getHasCardLinkedCoupons()) {
            tabs.add(CardDetailTab.CARD_LINKED_COUPONS);
        }
        if (tabVisibilityState.getHasPoints()) {
            // A null title falls back to the resource string, so a state saved without a title
            // still gives a labelled tab.
            if (tabVisibilityState.getPointsTitle() != null) {
                this.pointsTabName = tabVisibilityState.getPointsTitle();
            } else {
                this.pointsTabName = ctx.getString(R.string.points_title);
            }
            tabs.add(CardDetailTab.POINTS);
        }
        if (tabVisibilityState.getHasOffers()) {
            tabs.add(CardDetailTab.OFFERS);
        }
        if (tabVisibilityState.getHasLocations()) {
            tabs.add(CardDetailTab.STORES);
        }
        notifyDataSetChanged();
    }
}
