/*
 * Turns RecyclerView scroll callbacks into a running total of vertical scroll, handed to the
 * subclass on every scroll event.
 */
package de.belnoza.ui.cards.stores;

import androidx.recyclerview.widget.RecyclerView;

abstract class ScrollSumListener extends RecyclerView.OnScrollListener {

    private int dySum = 0;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        dySum += dy;
        onScrolled(dySum);
    }

    protected abstract void onScrolled(int totalDelta);
}
