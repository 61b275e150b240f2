/*
 * Binds store cards to CardListItemView rows in a WearableListView. It reads the list it was given
 * by reference, so the item count and content follow whatever the activity puts into that list.
 * Each bind sets the name and description text at once, fetches the logo bitmap on a background
 * task, and applies the logo only if the row still shows the same card.
 */
package de.belnoza.belnoza.wear.card.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.support.wearable.view.WearableListView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.belnoza.common.analytics.StoreData;
import de.belnoza.belnoza.R;

import java.util.List;

class CardListAdapter extends WearableListView.Adapter {

    private final Context context;
    private final List<StoreData> cards;

    CardListAdapter(Context context, List<StoreData> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override public int getItemCount() {
        return cards.size();
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WearableListView.ViewHolder(new CardListItemView(context));
    }

    /**
     * Rows are recycled, so every field, including the description's visibility, is set again on
     * each bind.
     */
    @Override
    public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
        final CardListItemView itemView = (CardListItemView) holder.itemView;
        final StoreData card = cards.get(position);
        ((TextView) itemView.findViewById(R.id.name)).setText(card.getStoreName());
        TextView description = ((TextView) itemView.findViewById(R.id.description));
        description.setText(card.getDescription());
        // An empty or null description hides its view, so the name stands alone in the row.
        if (TextUtils.isEmpty(card.getDescription())) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
        }

        final ImageView logoView = (ImageView) itemView.findViewById(R.id.logo);
        // The tag records which card this view was last bound to; the async callback compares
        // against it by identity.
        logoView.setTag(card);

        new AsyncTask() {

            @Override protected Object doInBackground(Object[] params) {
                return loadLogo((Void[]) params);
            }

            // Runs on a background thread; AsyncTask hands the result to onLogoLoaded on the main
            // thread.
            protected Bitmap loadLogo(Void... params) {
                return card.getLogo();
            }

            @Override protected void onPostExecute(Object loadResult) {
                onLogoLoaded((Bitmap) loadResult);
            }

            protected void onLogoLoaded(Bitmap logo) {
                super.onPostExecute(logo);
                // The row may have been rebound to another card while the logo was loading.
                if (logoView.getTag() != card) {
                    return;
                }
                com.a.a.a.a roundedBitmap = new com.a.a.a.a(logo, com.a.a.a.b.a.ROUND);
                roundedBitmap.a(Shader.TileMode.CLAMP);
                roundedBitmap.a(true);
                roundedBitmap.b(8);
                logoView.setImageDrawable(roundedBitmap);
            }
        }.execute(new Void[0]);
    }
}
