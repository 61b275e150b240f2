/*
 * Turns pager page changes into one callback per card-detail tab by looking up each selected
 * position's tab in the adapter. Because the first page gets no selection callback, the first
 * onPageScrolled call reports position 0 once, guarded by initialTabShown. Subclasses implement
 * the six tab hooks; every enum value has a case.
 */
package de.belnoza.ui.cards.detail;

import androidx.viewpager.widget.ViewPager;

abstract class CardDetailTabShownListener implements ViewPager.OnPageChangeListener {

    private final CardDetailPageAdapter cardDetailPageAdapter;

    private boolean initialTabShown = false;

    CardDetailTabShownListener(CardDetailPageAdapter cardDetailPageAdapter) {
        this.cardDetailPageAdapter = cardDetailPageAdapter;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        // Assumes the first visible tab is at position 0; the flag is never reset, so later
        // scrolls do not re-report it.
        if (!this.initialTabShown) {
            //trigger the first visible tab
            this.initialTabShown = true;
            onPageSelected(0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {
        // Positions come from the adapter's current list, so it must already match the pager's
        // pages; a position past the list throws. Reselecting a tab calls its hook again.
        switch (cardDetailPageAdapter.getTabForPosition(i)) {
            case CARD:
                onCardTabShown();
                break;
            case INFO:
                onInfoTabShown();
                break;
            case POINTS:
                onPointsTabShown();
                break;
            case OFFERS:
                onOffersTabShown();
                break;
            case STORES:
                onStoresTabShown();
                break;
            case CARD_LINKED_COUPONS:
                onAlreLinTabShown();
                break;
        }
    }

    abstract void onCardTabShown();

    abstract void onInfoTabShown();

    abstract void onAlreLinTabShown();

    abstract void onPointsTabShown();

    abstract void onOffersTabShown();

    abstract void onStoresTabShown();
}
