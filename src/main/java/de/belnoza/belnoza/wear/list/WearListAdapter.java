/*
 * Feeds card rows to a WearableListView. Each bind fills in the name and description of a
 * WearListItemView and starts an AsyncTask. The task decodes the logo bytes on a worker thread
 * and, back on the main thread, wraps the bitmap in a drawable for the row's ImageView. The item
 * is stored as a tag on that ImageView before the task starts, so the task can tell whether the
 * row was reused in the meantime.
 */
package de.belnoza.belnoza.wear.list;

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

import de.belnoza.common.image.BitmapDecoder;
import de.belnoza.belnoza.R;

import java.util.List;

public class WearListAdapter extends WearableListView.Adapter {

    private final List<CardListItem> items;
    private final Context context;

    public WearListAdapter(Context context, List<CardListItem> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        // The list passed to the constructor is held as is, so the count follows any changes the
        // caller makes to it.
        return items.size();
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {

        WearListItemView listItemView = (WearListItemView) holder.itemView;

        final CardListItem item = items.get(position);

        TextView name = (TextView) listItemView.findViewById(R.id.name);
        name.setText(item.name);

        TextView description = (TextView) listItemView.findViewById(R.id.description);
        description.setText(item.description);

        // Hides the description line for null or empty text; VISIBLE is set back explicitly
        // because row views are reused across positions.
        if (TextUtils.isEmpty(item.description)) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
        }

        final ImageView logoView = (ImageView) listItemView.findViewById(R.id.logo);
        // apply compares this tag by identity; binding the view to another position replaces it,
        // which marks any earlier task for this view as stale.
        logoView.setTag(R.id.logo, item);

        // decode the logo off the main thread
        new AsyncTask<Void, Void, Bitmap>() {

            protected Bitmap decode(Void... params) {

                Bitmap bmp = BitmapDecoder.decodeBytes(item.logo);

                return bmp;

            }

            ;

            protected void apply(Bitmap bmp) {

                super.onPostExecute(bmp);

                // the row may have been rebound to another item while decoding
                if (logoView.getTag(R.id.logo) != item) {
                    return;
                }

                com.a.a.a.a background = null;

                background = new com.a.a.a.a(bmp, com.a.a.a.b.a.ROUND);
                background.a(Shader.TileMode.CLAMP);
                background.a(true);
                background.b(3);

                // set it to the imageView
                logoView.setImageDrawable(background);
            }

            @Override
            protected Bitmap doInBackground(Void... params) {
                return decode(params);
            }

            @Override
            protected void onPostExecute(Bitmap bmp) {
                apply(bmp);
            }

            ;

        }.execute();

    }

    public WearableListView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same WearListItemView.
        return new WearableListView.ViewHolder(new WearListItemView(context));
    }
}
