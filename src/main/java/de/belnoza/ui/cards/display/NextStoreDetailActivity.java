/*
 * Shows details of a nearby place: onCreate reads a place id and a store id from the intent, loads
 * the store and colours the header from the store's logo, then onResumeFinished requests the place
 * details from the backend asynchronously. The success callback fills each section (name, address,
 * opening hours, distance, phone, homepage) only when its data is non-null and then makes it
 * visible, while the failure callback only hides the progress view and shows a toast. Opening
 * hours pass through formatHours, which merges consecutive days with identical hours into
 * HourMapping ranges, and dayOfWeek, which turns day indices into short names. The click handlers
 * depend on state the callback leaves behind: the phone and homepage texts, and navQuery, which
 * stays null until a distance has been computed.
 */
package de.belnoza.ui.cards.display;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import de.belnoza.R;
import de.belnoza.communication.PlacesBackend;
import de.belnoza.communication.dto.next_store.Period;
import de.belnoza.communication.dto.next_store.PlaceDetails;
import de.belnoza.communication.dto.next_store.Result;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.greendomain.Store;
import de.belnoza.persistence.manager.BitmapBlobHelper;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.Lg;
import de.belnoza.util.BelnozaNinePatch;
import de.belnoza.util.design.BelnozaPaintBucket;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NextStoreDetailActivity extends BaseActivity {

    /**
     * Taken from the place_id extra and passed to the backend unchanged each time onResumeFinished
     * runs.
     */
    private String placeId;
    @Inject
    PlacesBackend placesBackend;
    @InjectView(R.id.progress_layout)
    View progressLayout;
    @InjectView(R.id.store_place_id_location_text)
    TextView locationText;
    @InjectView(R.id.store_location_layout)
    View locationTextLayout;
    @InjectView(R.id.store_place_id_name_text)
    TextView nameText;
    @InjectView(R.id.store_name_layout)
    View nameTextLayout;
    @InjectView(R.id.store_distance_text)
    TextView distanceText;
    @InjectView(R.id.store_distance_layout)
    View distanceTextLayout;
    @InjectView(R.id.store_phone_text)
    TextView phoneText;
    @InjectView(R.id.store_phone_layout)
    View phoneTextLayout;
    @InjectView(R.id.store_homepage_text)
    TextView homepageText;
    @InjectView(R.id.store_homepage_layout)
    View homepageTextLayout;
    @InjectView(R.id.store_opening_times_table)
    TableLayout hoursTable;
    @InjectView(R.id.store_opening_hours_layout)
    View hoursTableLayout;
    @InjectView(R.id.store_logo)
    ImageView storeLogo;
    @InjectView(R.id.store_logo_layout)
    View storeLogoLayout;

    private Store store;
    @Inject
    LocationService locationService;

    /**
     * Query part of the maps link, built from the place's coordinates and encoded name; null until
     * the success callback computes a distance, which keeps startNavigation inert.
     */
    String navQuery;
    @Inject
    StoreManager storeManager;
    @Inject
    StoreLogoService logoService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        placeId = getIntent().getStringExtra("place_id");
        // A missing store_id extra falls back to 0, which is handed as is to getById and later to
        // getStoreLogo.
        long storeId = getIntent().getLongExtra("store_id", 0);
        store = storeManager.getById(storeId);

        // make sure the view does get invalidated
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        injectMaterial();
        // The logo blob is turned into a Bitmap before fillBanner scales it; every header colour
        // is derived from this bitmap.
        fillBanner(BitmapBlobHelper.convertBLOB2Bitmap(logoService.getStoreLogo(storeId)));
    }

    private void injectMaterial() {

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Top-to-bottom gradient from black at alpha 59 of 255 (about 23%) to fully transparent,
        // set on the storeLogoShadow view so it darkens slightly behind the now transparent action
        // bar.
        GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.argb(59, 0, 0, 0), Color.argb(0, 0, 0, 0)});
        View v = findViewById(R.id.storeLogoShadow);
        v.setBackgroundDrawable(g);

    }

    private void fillBanner(Bitmap bmp) {

        int desiredSize = BelnozaNinePatch.getDim(this, 120);
        // Scaled with filtering to a square whose side is getDim's result for 120; the banner
        // colour below is sampled from this scaled copy, not from the original bitmap.
        Bitmap ninePatchBmp = Bitmap.createScaledBitmap(bmp, desiredSize, desiredSize, true);

        Drawable ninePatchDrawable = BelnozaNinePatch.createNinePatch(this, ninePatchBmp);
        storeLogo.setBackgroundDrawable(ninePatchDrawable);

        int color = BelnozaPaintBucket.getBannerBackgroundColor(ninePatchBmp);
        storeLogoLayout.setBackgroundColor(color);

        // The status bar takes a colour derived from the banner colour by
        // createSystemBarDarkColor, so bar and banner stay matched.
        setStatusBarColor(BelnozaPaintBucket.createSystemBarDarkColor(color));
        setTaskDescription();

        // make sure the view does get invalidated
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    public void onResumeFinished() {
        super.onResumeFinished();

        // The request is asynchronous; both callbacks begin by hiding progressLayout, and the
        // detail views are only changed inside these callbacks.
        placesBackend.retrievePlaceDetails(placeId, new Callback<PlaceDetails>() {

            @Override
            public void success(PlaceDetails placeDetails, Response response) {
                // On an error the failure callback hides the progress layout and no section is
                // shown.
                progressLayout.setVisibility(View.GONE);
                // Each section below changes only when its field is non-null, so the screen shows
                // only what the backend returned.
                Result r = placeDetails.getResult();

                if (r.getName() != null) {
                    nameText.setText(r.getName());
                    nameTextLayout.setVisibility(View.VISIBLE);
                }

                if (r.getFormattedAddress() != null) {
                    // Every comma followed by a space becomes a line break, so "A, B, C" is shown
                    // as three lines.
                    String addrString = r.getFormattedAddress().replaceAll(", ", "\n");
                    locationText.setText(addrString);
                    locationTextLayout.setVisibility(View.VISIBLE);
                }

                if (r.getOpeningHours() != null) {
                    try {
                        // Cleared first so a repeated resume does not append a second copy of the
                        // rows.
                        hoursTable.removeAllViews();

                        List<String[]> stringifiedHours = new ArrayList<String[]>();
                        List<HourMapping> openingHours = formatHours(r.getOpeningHours().getPeriods());

                        for (HourMapping m : openingHours) {
                            // A one-day slot shows a single day name; a range shows both names
                            // joined by " - ", e.g. "Mon - Fri" in an English locale, next to its
                            // hours.
                            if (m.firstDay == m.lastDay) {
                                stringifiedHours.add(new String[]{dayOfWeek(m.firstDay), m.hours});
                            } else {
                                stringifiedHours.add(new String[]{dayOfWeek(m.firstDay) + " - " + dayOfWeek(m.lastDay), m.hours});
                            }
                        }

                        for (String[] slot : stringifiedHours) {

                            Lg.d("abcdef: " + slot[0] + slot[1]);
                            View row = getLayoutInflater().inflate(R.layout.simple_table_row, null, false);

                            TextView t1 = (TextView) row.findViewById(R.id.label);
                            TextView t2 = (TextView) row.findViewById(R.id.value);

                            t1.setText(slot[0]);
                            t2.setText(slot[1]);

                            hoursTable.addView(row);
                        }
                        // Shown only when at least one slot exists; an empty periods list leaves
                        // the section's visibility as it was.
                        if (!stringifiedHours.isEmpty()) {
                            hoursTableLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Throwable err) {
                        // Any Throwable while building rows is logged and swallowed; rows already
                        // added stay in the table, but the section's visibility is not changed.
                        Lg.d("Problem while generating opening hours, skipping: " + err.getMessage());
                    }
                }

                Location currentLocation = locationService.getCurrentLocation();
                float[] results = new float[1];
                if (currentLocation != null && r.getGeometry() != null && r.getGeometry().getLocation() != null) {
                    // distanceBetween writes metres into results[0]; a value of 152.6 rounds to
                    // 153 and is shown as "153 m".
                    Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(), r.getGeometry().getLocation().getLat(), r.getGeometry().getLocation().getLng(), results);
                    distanceText.setText(Integer.toString(Math.round(results[0])) + " m");
                    // Set only here, so navigation needs both a current location and the place
                    // geometry; lat 52.5, lng 13.4 and name "A B" give q=loc:52.5,13.4(A%20B).
                    navQuery = "q=loc:" + r.getGeometry().getLocation().getLat() + "," + r.getGeometry().getLocation().getLng() + "(" + Uri.encode(r.getName()) + ")";
                    distanceTextLayout.setVisibility(View.VISIBLE);
                }

                if (r.getInternationalPhoneNumber() != null) {
                    phoneText.setText(r.getInternationalPhoneNumber());
                    phoneTextLayout.setVisibility(View.VISIBLE);
                }

                if (r.getWebsite() != null) {
                    homepageText.setText(r.getWebsite());
                    homepageTextLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Only the progress view changes; the sections keep their layout state and
                // navQuery stays null.
                progressLayout.setVisibility(View.GONE);
                Lg.d("Could not retrieve place details: " + retrofitError.getMessage());
                Toast.makeText(NextStoreDetailActivity.this, "Could not load store details", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = false;
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The up button in the action bar finishes this activity instead of navigating to
                // a parent screen.
                finish();
                isHandled = true;
                break;
            }
            default:
                isHandled = super.onOptionsItemSelected(item);
                break;
        }
        return isHandled;
    }

    @OnClick(R.id.store_phone_layout)
    public void contactCallPhone(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Lg.d("call: tel:" + phoneText.getText());
        // ACTION_DIAL opens the dialer with the number filled in, leaving the call itself to the
        // user.
        intent.setData(Uri.parse("tel:" + phoneText.getText()));
        startActivity(intent);
    }

    @OnClick(R.id.store_homepage_layout)
    public void contactOpenHomepage(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Parsed from the displayed website text, so the address shown and the one opened are the
        // same.
        intent.setData(Uri.parse(homepageText.getText().toString()));
        startActivity(intent);
    }

    @OnClick({R.id.store_location_layout, R.id.store_distance_layout})
    public void startNavigation(View view) {
        // Does nothing until the success callback has computed a distance and set navQuery.
        if (navQuery != null) {
            Lg.d("http://maps.google.com/maps?" + navQuery);
            Uri uri = Uri.parse("http://maps.google.com/maps?" + navQuery);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }


    /**
     * Builds day ranges from the periods: each period is keyed by its opening day and periods on
     * the same day are joined with ", ", then a sweep over keys 0 to 7 widens the current range
     * while the next day has an equal hours string and emits it on a change or on a day without an
     * entry. Only the opening day counts, so a period closing after midnight stays on the day it
     * opens. Example: Mon and Tue 0900-1800, Wed 1000-1600, no Thu, Fri 0900-1800 gives three
     * slots: Mon–Tue, Wed and Fri.
     */
    final List<HourMapping> formatHours(List<Period> periods) {
        // keys 0 (Monday) to 6 (Sunday), key 7 is an empty sentinel that flushes the last slot
        SparseArray<HourMapping> weekDays = new SparseArray<HourMapping>(8);
        for (Period p : periods) {
            int day = p.getOpen().getDay();
            // Day 0 is moved to 7 so that, after subtracting 1, days 1 to 6 land on keys 0 to 5
            // and day 0 lands on key 6, the end of the week.
            day = (day == 0) ? 7 : day;
            HourMapping prev = weekDays.get(day - 1);
            String hours = p.getOpen().getTime() + "-" + p.getClose().getTime();
            // Hours come out as "open-close" from the period's time strings; a second period on
            // the same day extends the earlier text, e.g. "0900-1200, 1400-1800".
            HourMapping m = new HourMapping(day - 1, day - 1, prev == null ? hours : prev.hours + ", " + hours);
            // put replaces any earlier entry, but its hours were carried over above, so every
            // period sharing an open day is kept.
            weekDays.put(day - 1, m);
        }

        // Makes key 7 an explicit null so the sweep's last step flushes any pending range.
        weekDays.put(7, null);

        List<HourMapping> slots = new ArrayList<HourMapping>();
        HourMapping aggregatedMapping = null;
        for (int i = 0; i < 8; i++) {
            HourMapping curr = weekDays.get(i);
            if (curr == null) {
                if (aggregatedMapping != null) {
                    slots.add(aggregatedMapping);
                    aggregatedMapping = null;
                }
            } else {
                if (aggregatedMapping != null) {
                    // Days merge only on exact string equality, including the order of joined
                    // periods within a day.
                    if (hoursEqual(aggregatedMapping, curr)) {
                        // Widens the range in place; the object changed is the mapping stored for
                        // the range's first day.
                        aggregatedMapping.lastDay = curr.lastDay;
                    } else {
                        slots.add(aggregatedMapping);
                        aggregatedMapping = curr;
                    }
                } else {
                    aggregatedMapping = curr;
                }
            }
        }

        return slots;

    }


    private boolean hoursEqual(HourMapping one, HourMapping another) {
        return one.hours.equals(another.hours);
    }

    /**
     * Turns an index from 0 (Monday) to 6 (Sunday) into a Calendar day: (0 + 2) % 7 = 2 is MONDAY
     * and (6 + 2) % 7 = 1 is SUNDAY; the "E" pattern then gives the abbreviated name in the
     * default locale.
     */
    final String dayOfWeek(int dayOfWeek) {
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.DAY_OF_WEEK, (dayOfWeek + 2) % 7);
        return "" + DateFormat.format("E", calendar);
    }

    /**
     * Inclusive day range over indices 0 to 6 that shares one hours string; formatHours creates it
     * for a single day and widens lastDay when neighbouring days match.
     */
    class HourMapping {
        public HourMapping(int firstDay, int lastDay, String hours) {
            this.firstDay = firstDay;
            this.lastDay = lastDay;
            this.hours = hours;
        }

        int firstDay;
        int lastDay;
        String hours;
    }
}
