/*
 * Row view for the card list. It inflates list_item into itself and keeps its logo, name and
 * description views. When WearableListView reports the row entering or leaving the center, it
 * animates all three together between full size and opacity and 80% size at 60% opacity.
 */
package de.belnoza.belnoza.wear.list;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.belnoza.belnoza.R;

/**
 * Animate list items when they are not in the center
 */
public final class WearListItemView extends FrameLayout implements WearableListView.OnCenterProximityListener {

    final TextView name;
    final TextView description;
    final ImageView logo;

    public WearListItemView(Context context) {
        super(context);
        View.inflate(context, R.layout.list_item, this);
        logo = (ImageView) findViewById(R.id.logo);
        name = (TextView) findViewById(R.id.name);
        description = (TextView) findViewById(R.id.description);
    }

    @Override
    public void onCenterPosition(boolean b) {
        // The boolean argument is not used; both callbacks animate the same way whatever it holds.
        logo.animate().scaleX(1f).scaleY(1f).alpha(1f);
        name.animate().scaleX(1f).scaleY(1f).alpha(1f);
        description.animate().scaleX(1f).scaleY(1f).alpha(1f);
    }

    @Override
    public void onNonCenterPosition(boolean b) {
        logo.animate().scaleX(0.8f).scaleY(0.8f).alpha(0.6f);
        name.animate().scaleX(0.8f).scaleY(0.8f).alpha(0.6f);
        description.animate().scaleX(0.8f).scaleY(0.8f).alpha(0.6f);
    }
}
