/*
 * Row view for one store card, inflated from the list item layout into itself, keeping its logo,
 * name and description views. As a center-proximity listener it animates all three views to full
 * size and opacity when the row is centered. Otherwise it shrinks them to 80% scale and 60%
 * opacity, so the focused row stands out.
 */
package de.belnoza.belnoza.wear.card.list;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.belnoza.belnoza.R;

public final class CardListItemView extends FrameLayout implements WearableListView.OnCenterProximityListener {

    private final ImageView logoView;
    private final TextView nameView;
    private final TextView descriptionView;

    public CardListItemView(Context context) {
        super(context);

        inflate(context, R.layout.list_item, this);

        logoView = (ImageView) findViewById(R.id.logo);
        nameView = (TextView) findViewById(R.id.name);
        descriptionView = (TextView) findViewById(R.id.description);
    }

    /**
     * The boolean argument is ignored; the same target values apply either way, and each animation
     * runs from the view's current state.
     */
    @Override
    public void onCenterPosition(boolean center) {
        logoView.animate().scaleX(1f).scaleY(1f).alpha(1);
        nameView.animate().scaleX(1f).scaleY(1f).alpha(1);
        descriptionView.animate().scaleX(1f).scaleY(1f).alpha(1);
    }

    @Override
    public void onNonCenterPosition(boolean center) {
        logoView.animate().scaleX(0.8f).scaleY(0.8f).alpha(0.6f);
        nameView.animate().scaleX(0.8f).scaleY(0.8f).alpha(0.6f);
        descriptionView.animate().scaleX(0.8f).scaleY(0.8f).alpha(0.6f);
    }
}
