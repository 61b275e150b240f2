/*
 * Feeds a RecyclerView with one row per store location, showing its title, address, today's
 * opening state and its distance from one fixed user position. Rows are inflated once and rebound
 * as they scroll. Binding reads the shared list by position, works out the open text from the
 * current clock against that weekday's periods, and passes clicks to a listener with the store
 * under the tapped row. The list, location, listener and context are kept as given and never
 * replaced.
 */
package de.belnoza.ui.stores;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.belnoza.communication.dto.store_info.StoreLocation;
import de.belnoza.services.location.BelnozaLocation;
import de.belnoza.services.location.helper.LocationHelper;
import de.belnoza.belnoza.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class StoreInfoAdapter extends RecyclerView.Adapter<StoreInfoAdapter.ViewHolder> {

    /**
     * Indexed by adapter position for binding, for clicks and for the item count.
     */
    private final List<StoreLocation> storeLocations;
    /**
     * User position that every row's distance is measured from.
     */
    private final BelnozaLocation location;
    private final OnStoreLocationClickedListener listener;
    /**
     * Used only to look up the open and closed texts.
     */
    private final Context ctx;

    StoreInfoAdapter(final List<StoreLocation> storeLocations, final BelnozaLocation location, final OnStoreLocationClickedListener listener, final Context ctx) {
        this.storeLocations = storeLocations;
        this.location = location;
        this.listener = listener;
        this.ctx = ctx;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without attaching, because the RecyclerView adds the row itself.
        final View view = inflater.inflate(R.layout.places_list_entry, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final StoreLocation location = storeLocations.get(position);
        holder.name.setText(location.getTitle());
        holder.address.setText(location.getLocation().getAddress());
        holder.open.setText(getOpenText(location));
        final float distanceBetween = LocationHelper.distanceBetween(this.location.getLatitude(), this.location.getLongitude(), location.getLocation().getLat(), location.getLocation().getLng());
        // The distance in metres is rounded to the nearest whole number, so 123.6 becomes "124 m".
        holder.distance.setText(Integer.toString(Math.round(distanceBetween)) + " m");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time rather than the bound one, so a row that was
                // reused or moved after binding still reports the store it now shows.
                final int pos = holder.getAdapterPosition();
                listener.onStoreLocationClicked(storeLocations.get(pos));
            }
        });
    }

    private String getOpenText(final StoreLocation location) {

        // Stays empty when there is no store, no hours, or no periods for today.
        String open = "";

        if (location == null || location.getHours() == null) return open;

        final GregorianCalendar calendar = new GregorianCalendar();

        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        final int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Zero-padded to "HH:mm" (9:05 becomes "09:05") so plain string comparison against the
        // period bounds orders times correctly.
        String currentTime = String.format(Locale.US, "%02d", hour) + ":" + String.format(Locale.US, "%02d", minute);

        // Only today's period list is used; the periods of other days are ignored.
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                if (location.getHours().getSun() != null) {
                    open = isInsidePeriods(currentTime, location.getHours().getSun());
                }
                break;
            case Calendar.MONDAY:
                if (location.getHours().getMon() != null) {
                    open = isInsidePeriods(currentTime, location.getHours().getMon());
                }
                break;
            case Calendar.TUESDAY:
                if (location.getHours().getTue() != null) {
                    open = isInsidePeriods(currentTime, location.getHours().getTue());
                }
                break;
            case Calendar.WEDNESDAY:
                if (location.getHours().getWed() != null) {
                    open = isInsidePeriods(currentTime, location.getHours().getWed());
                }
                break;
            case Calendar.THURSDAY:
                if (location.getHours().getThu() != null) {
                    open = isInsidePeriods(currentTime, location.getHours().getThu());
                }
                break;
            case Calendar.FRIDAY:
                if (location.getHours().getFri() != null) {
                    open = isInsidePeriods(currentTime, location.getHours().getFri());
                }
                break;
            case Calendar.SATURDAY:
                if (location.getHours().getSat() != null) {
                    open = isInsidePeriods(currentTime, location.getHours().getSat());
                }
                break;
        }

        return open;
    }

    // Each period is a [start, end] pair of "HH:mm" strings; returns the matching open/closed text.
    private String isInsidePeriods(String time, List<List<String>> periods) {
        List<String> getPeriod = null;

        boolean openAt = false;
        for (List<String> period : periods) {
            // Both bounds are exclusive: with ["08:00","12:00"], "08:00" and "12:00" count as
            // closed and "11:59" as open. If several periods match, the last one wins.
            if (time.compareTo(period.get(0)) > 0 && time.compareTo(period.get(1)) < 0) {
                openAt = true;
                getPeriod = period;
            }
        }

        if (openAt) {
            if (getPeriod != null) {
                // The open-until text gets the matching period's end; at "15:30" with
                // ["14:00","18:00"], "18:00" is formatted in.
                return String.format(ctx.getString(R.string.store_info_open_until), getPeriod.get(1));
            } else {
                return ctx.getString(R.string.store_info_open);
            }
        } else {
            return ctx.getString(R.string.store_info_closed);
        }
    }

    @Override
    public int getItemCount() {
        return storeLocations.size();
    }

    /**
     * Implemented by the screen that owns the list so it can react to a tapped store.
     */
    public interface OnStoreLocationClickedListener {

        void onStoreLocationClicked(StoreLocation storeLocation);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.places_list_entry_name)
        TextView name;
        @BindView(R.id.places_list_entry_address)
        TextView address;
        @BindView(R.id.places_list_distance)
        TextView distance;
        @BindView(R.id.places_list_entry_open)
        TextView open;

        public ViewHolder(final View itemView) {
            super(itemView);
            // Fills the four annotated fields from the inflated row.
            ButterKnife.bind(this, itemView);
        }

    }

}
