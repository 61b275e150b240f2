/*
 * Shows one store's details. onCreate reads the store and its logo as JSON strings from the
 * launching intent. Every onResume then fills the header, description, address, distance, opening
 * hours and contact rows from that store, hiding each row whose value is empty. A Google Map
 * fragment gets a marker at the store, and after each window focus change a bounds spanning store
 * and device position is built for it. formatHours compresses the weekly hours into runs of days
 * with equal times for a table. Scrolling shifts the map at half speed and darkens a shadow over
 * it, and click handlers pass contact data to dialer, browser, mail or maps apps.
 */
package de.belnoza.ui.stores;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import de.belnoza.base.BaseActivity;
import de.belnoza.common.util.ColorHelper;
import de.belnoza.common.util.Logger;
import de.belnoza.common.util.BelnozaPaintBucket;
import de.belnoza.communication.dto.offers.PicDescriptor;
import de.belnoza.communication.dto.store_info.StoreLocation;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.location.LocationState;
import de.belnoza.services.location.BelnozaLocation;
import de.belnoza.services.location.helper.LocationHelper;
import de.belnoza.belnoza.R;
import de.belnoza.util.transitions.helper.TransitionSetupHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import unnamed.ExceptionReporter;
import unnamed.Lazy;

public class NextStoreDetailActivity extends BaseActivity implements ObservableScrollViewCallbacks {

    /**
     * Intent extra keys. The action bar color is an int extra; the store and the logo are JSON
     * strings that onCreate parses with Gson into StoreLocation and PicDescriptor.
     */
    public static String INTENT_KEY_ACTIONBAR_COLOR = "ACTIONBAR_COLOR";
    public static String INTENT_KEY_STORE_LOCATION_INFO = "store_location_info";
    public static String INTENT_KEY_STORE_LOGO_DESCRIPTOR = "store_logo_descriptor";

    @BindView
    View headerRow;

    @BindView
    TextView title;

    @BindView
    TextView subtitle;

    @BindView
    ImageView logo;

    @BindView
    View descriptionRow;

    @BindView
    TextView description;

    @BindView
    View mapDropShadow;

    @BindView
    View addressRow;

    @BindView
    TextView address;

    @BindView
    View distanceRow;

    @BindView
    TextView distance;

    @BindView
    TextView hoursText;

    @BindView
    TableLayout hours;

    @BindView
    View hoursRow;

    @BindView
    View phoneRow;

    @BindView
    TextView phone;

    @BindView
    View mailrRow;

    @BindView
    TextView mail;

    @BindView
    View homepageRow;

    @BindView
    TextView hompage;


    @BindView
    ObservableScrollView scrollView;


    /**
     * Set by the members injector; calculateDistance and onWindowFocusChanged read the device
     * location through it.
     */
    LocationService locationService;

    Logger logger;


    /**
     * Holds a Lazy rather than a loader; onResume obtains the loader through get() when it
     * displays the logo.
     */
    Lazy<ImageLoader> imageLoader;

    /**
     * Parsed once in onCreate and read by onResume, the map callbacks and all click handlers, so
     * the store extra must be present before any of them run.
     */
    private StoreLocation storeLocation;
    private PicDescriptor logoDescriptor;

    /**
     * Looked up again on every resume; onScrollChanged moves its view.
     */
    private SupportMapFragment mapFragment;
    //Instance variable to keep reference to the map
    private GoogleMap supportMap;

    /**
     * ACTION_DIAL opens a dialer with the number filled in and leaves placing the call to the
     * user. Example: phone "030 123" gives the data "tel:030 123". If no app handles the intent,
     * the exception is only logged.
     */
    @OnClick
    public void contactCallPhone(View view) {
        try {
            final Intent intent = new Intent(Intent.ACTION_DIAL);
            logger.d("call: tel:" + storeLocation.getContactDetails().getPhone());
            intent.setData(Uri.parse("tel:" + storeLocation.getContactDetails().getPhone()));
            startActivity(intent);
        }
        catch(ActivityNotFoundException e) {
            logger.d("Could not open phone number");
        }
    }

    /**
     * The homepage string is used as the VIEW intent's data unchanged; a missing handler or a
     * parse failure is logged instead of thrown.
     */
    @OnClick
    public void contactOpenHomepage(View view) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(storeLocation.getContactDetails().getHomepage()));
            startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            logger.d("Could not open url");
        }
        catch (IllegalArgumentException e) {
            logger.d("could not parse url");
        }
    }

    /**
     * Sends an intent typed message/rfc822 with the store's address as the only recipient, wrapped
     * in a chooser titled "Send Mail:".
     */
    @OnClick
    public void contactOpenMail(View view) {
        try {
            final Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{storeLocation.getContactDetails().getEmail()});
            startActivity(Intent.createChooser(i, "Send Mail:"));
        }
        catch (ActivityNotFoundException e) {
            logger.d("could not open mail");
        }
    }

    /**
     * Builds a maps query from the store's coordinates with its title URI-encoded in parentheses.
     * Example: lat 52.52, lng 13.4, title "Shop A" gives "q=loc:52.52,13.4(Shop%20A)".
     */
    @OnClick
    public void startNavigation(View view) {
        try {
            String x = "q=loc:" + storeLocation.getLocation().getLat() + "," + storeLocation.getLocation().getLng() + "("  + Uri.encode(storeLocation.getTitle()) + ")";

            logger.d("http://maps.google.com/maps?" + x);

            Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?"+x);

            Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            startActivity(intent);
        }
        catch(ActivityNotFoundException e) {
            logger.d("Could not start navigation");
        }
        catch (IllegalArgumentException e) {
            logger.d("could not parse navquery");
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            // The up button goes through finish(), so it gets the same return transition as the
            // back path.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the up button path above.
        TransitionSetupHelper.forActivity(this).handleRobinReturnTransitionOnFinish();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so all views below are rebuilt from storeLocation each time.
        super.onResume();

        //Initialize Variables for GoogleMaps
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The callback runs asynchronously after the map is ready, which can be after onResume has
        // returned; until then supportMap stays null.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                supportMap = map;

                // Create LatLng object for the marker
                final LatLng markerLocation = new LatLng(storeLocation.getLocation().getLat(), storeLocation.getLocation().getLng());

                //enable my position if permission are set
                try {
                    supportMap.a(true);
                } catch (SecurityException e) {
                    // The SecurityException is reported, not rethrown, so the marker below is
                    // still added.
                    ExceptionReporter.report(e);
                }

                supportMap.addMarker(new MarkerOptions().position(markerLocation).a(storeLocation.getTitle()));

                supportMap.a().c(false);
                supportMap.a().a(false);
                supportMap.a().b(false);
            }
        });

        imageLoader.get().displayImage(logoDescriptor.getUrl(), logo);

        // The title view is both the text and the view hidden when empty; the other rows hide
        // their whole group view.
        setTextOrHide(title, title, storeLocation.getTitle());
        setTextOrHide(subtitle, subtitle, storeLocation.getSubtitle());
        setTextOrHide(description, descriptionRow, storeLocation.getDescription());

        setTextOrHide(address, addressRow, storeLocation.getLocation().getAddress());
        // calculateDistance returns an empty string when a position is missing, which hides
        // distanceRow.
        setTextOrHide(distance, distanceRow, calculateDistance(storeLocation));

        // Without an hours object the table keeps its current visibility and the row check below
        // depends on it and on hoursText.
        if (storeLocation.getHours() != null) {
            try {
                // Clears rows from an earlier resume; without this each resume would append a
                // second set.
                hours.removeAllViews();

                //Collect hour information
                List<String[]> hourList = new ArrayList<>();
                List<HourMapping> formattedHours = formatHours(storeLocation);

                for (HourMapping mapping : formattedHours) {
                    // A one-day run shows one weekday name; a longer run shows a range such as
                    // "Mon - Fri" in an English locale.
                    if (mapping.firstDay == mapping.lastDay)
                    {
                        hourList.add(new String[]{dayOfWeek(mapping.firstDay), mapping.hours});
                    }
                    else
                    {
                        hourList.add(new String[]{dayOfWeek(mapping.firstDay) + " - " + dayOfWeek(mapping.lastDay), mapping.hours});
                    }
                }

                //place element
                for (String[] textTuple : hourList) {
                    logger.d("abcdef: " + textTuple[0] + textTuple[1]);
                    View tableView = getLayoutInflater().inflate(R.layout.table_row_2_text_cols, null, false);

                    TextView col_1 = (TextView) tableView.findViewById(R.id.col_1);
                    TextView col_2 = (TextView) tableView.findViewById(R.id.col_2);

                    col_1.setText(textTuple[0]);
                    col_2.setText(textTuple[1]);

                    hours.addView(tableView);
                }

                // When no day has hours, formatHours returns nothing and the table is hidden.
                if (hourList.isEmpty())
                {
                    hours.setVisibility(View.GONE);
                }
                else
                {
                    hours.setVisibility(View.VISIBLE);
                }
            }
            catch (Throwable re)
            {
                // Any failure, for example an hour entry with fewer than two times making
                // generateHourString throw, hides the table instead of ending the activity.
                logger.d("Problem while generating opening hours, skipping: " + re.getMessage());
                //if something went wrong, hide the table
                hours.setVisibility(View.GONE);
            }
        }

        // hoursText is set before the check below so its visibility is current when the row is
        // decided.
        setTextOrHide(hoursText, hoursText, storeLocation.getHoursText());

        //hide the whole hours row if neither the text nor the table is shown
        if (hoursText.getVisibility() == View.GONE && hours.getVisibility() == View.GONE) {
            hoursRow.setVisibility(View.GONE);
        } else {
            hoursRow.setVisibility(View.VISIBLE);
        }

        setTextOrHide(phone, phoneRow, storeLocation.getContactDetails().getPhone());
        setTextOrHide(mail, mailrRow, storeLocation.getContactDetails().getEmail());
        setTextOrHide(hompage, homepageRow, storeLocation.getContactDetails().getHomepage());
    }

    @Override
    public void inject(@NonNull BaseComponent baseComponent) {
        baseComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the action bar is used.
        setContentView(R.layout.display_place_details);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        //Initialize Information
        storeLocation = new Gson().fromJson(getIntent().getStringExtra(INTENT_KEY_STORE_LOCATION_INFO), StoreLocation.class);
        logoDescriptor = new Gson().fromJson(getIntent().getStringExtra(INTENT_KEY_STORE_LOGO_DESCRIPTOR), PicDescriptor.class);

        //set the ActionbarTitle
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The title is set before updateActionbar, which copies the action bar title into a
        // colored span.
        setTitle(storeLocation.getTitle());
        updateActionbar();

        // Registers this activity so onScrollChanged drives the map offset and shadow.
        scrollView.setScrollViewCallbacks(this);
    }

    private void updateActionbar() {

        // -1 marks a missing color; since -1 is also the int for opaque white, that color is
        // treated as absent.
        int colorFromIntent = getIntent().getIntExtra(INTENT_KEY_ACTIONBAR_COLOR, -1);

        if(colorFromIntent != -1) {
            setStatusBarColor(BelnozaPaintBucket.createSystemBarDarkColor(colorFromIntent));
            getSupportActionBar().setBackgroundDrawable(BelnozaPaintBucket.getBlackAlphaDrawable(colorFromIntent));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(true);

            //background color is dark, change menu icon and title text to white
            if (ColorHelper.isDarkColor(colorFromIntent))
            {
                //change menu icon to white
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);

                //change title color to white
                Spannable spannable = new SpannableString(getSupportActionBar().getTitle());
                // The span covers the whole title from 0 to its length.
                spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                getSupportActionBar().setTitle(spannable);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        // Posting to the current looper defers the work until after this call returns; it runs on
        // every focus change, whether focus is gained or lost.
        final Handler handler = new Handler(Looper.myLooper());
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Create LatLng object for the marker
                final LatLng markerLocation = new LatLng(storeLocation.getLocation().getLat(), storeLocation.getLocation().getLng());
                final BelnozaLocation myLocation = ((LocationState) locationService.getLocationStateSingle().b().a()).getDeviceLocation(LocationState.MAX_AGE_ONE_HOUR, 500);

                // Skips when the map is not ready or no device location is returned; a later focus
                // change tries again.
                if (myLocation != null && supportMap != null)
                {
                    LatLng myLocationLatLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());

                    LatLngBounds bounds = new LatLngBounds.Builder().include(markerLocation).include(myLocationLatLng).build();

                    // The bounds include both points with 100 pixels of padding from the map
                    // edges.
                    supportMap.a(CameraUpdateFactory.newLatLngBounds(bounds, 100));
                }
            }
        };

        handler.post(runnable);
    }

    /**
     * A null or empty value hides groupView and leaves the target's old text in place; otherwise
     * groupView is shown and the text set. groupView may be the target itself.
     */
    private void setTextOrHide(TextView target, View groupView, String value)
    {
        if (!TextUtils.isEmpty(value)) {
            groupView.setVisibility(View.VISIBLE);
            target.setText(value);
        } else {
            groupView.setVisibility(View.GONE);
        }
    }

    private String calculateDistance(StoreLocation location)
    {
        // Returns an empty string when the device location or either store coordinate is missing,
        // which makes setTextOrHide hide the row. Otherwise the distance is rounded to a whole
        // number and given the suffix " m": 1234.6 gives "1235 m".
        final BelnozaLocation myLocation = ((LocationState) locationService.getLocationStateSingle().b().a()).getDeviceLocation();

        //if a location or coordinate is missing --> return empty string
        if (myLocation == null ||
                location.getLocation() == null ||
                location.getLocation().getLat() == null ||
                location.getLocation().getLng() == null)
        {
            return "";
        }

        final double distance = LocationHelper.distanceBetween(myLocation, location.getLocation().getLat(), location.getLocation().getLng());

        return Math.round(distance) + " m";
    }

    /**
     * Turns the seven weekdays into runs of equal hours, 0=Mon to 6=Sun. Days with no hours are
     * dropped, and such a gap ends a run even when the strings on both sides match. Example:
     * Mon–Fri "09:00 - 18:00" and Sat "10:00 - 14:00" give (0,4) and (5,5).
     */
    private List<HourMapping> formatHours(StoreLocation location)
    {
        // Days are added in Monday to Sunday order and each non-empty day becomes a one-day
        // mapping; the adjacency check below relies on this order.
        List<HourMapping> tmpHourMapping = new ArrayList<>();
        if (location.getHours().getMon() != null && !location.getHours().getMon().isEmpty())
            tmpHourMapping.add(new HourMapping(0, 0, generateHourString(location.getHours().getMon())));
        if (location.getHours().getTue() != null && !location.getHours().getTue().isEmpty())
            tmpHourMapping.add(new HourMapping(1, 1, generateHourString(location.getHours().getTue())));
        if (location.getHours().getWed() != null && !location.getHours().getWed().isEmpty())
            tmpHourMapping.add(new HourMapping(2, 2, generateHourString(location.getHours().getWed())));
        if (location.getHours().getThu() != null && !location.getHours().getThu().isEmpty())
            tmpHourMapping.add(new HourMapping(3, 3, generateHourString(location.getHours().getThu())));
        if (location.getHours().getFri() != null && !location.getHours().getFri().isEmpty())
            tmpHourMapping.add(new HourMapping(4, 4, generateHourString(location.getHours().getFri())));
        if (location.getHours().getSat() != null && !location.getHours().getSat().isEmpty())
            tmpHourMapping.add(new HourMapping(5, 5, generateHourString(location.getHours().getSat())));
        if (location.getHours().getSun() != null && !location.getHours().getSun().isEmpty())
            tmpHourMapping.add(new HourMapping(6, 6, generateHourString(location.getHours().getSun())));

        //Add a NULL element at the end to indicate that the last mapping has to be committed
        tmpHourMapping.add(null);

        logger.d("tmpHourMapping size " + tmpHourMapping.size());
        logger.d("" + tmpHourMapping);

        List<HourMapping> result = new ArrayList<>();

        // Holds the run being grown. It is the first day's own object, whose lastDay is widened in
        // place.
        HourMapping mergedMapping = null;
        for (int i = 0; i < tmpHourMapping.size(); i++) {
            HourMapping currentMapping = tmpHourMapping.get(i);

            logger.d("index " + i);
            logger.d("current mapping: " + currentMapping);
            logger.d("merged mapping " + mergedMapping);

            if (currentMapping == null) {
                if (mergedMapping != null) {
                    result.add(mergedMapping);
                    logger.d("Adding " + mergedMapping);
                    mergedMapping = null;
                }
            } else {
                if (mergedMapping == null) {
                    mergedMapping = currentMapping;
                } else {
                    // Example: Mon (0) and Tue (1) with the same string merge into 0..1. With Wed
                    // missing and Thu equal, Thu's firstDay 3 is not 2, so Mon-Tue is added and
                    // Thu starts a new run.
                    if (hoursEqual(mergedMapping, currentMapping) && currentMapping.firstDay == mergedMapping.lastDay + 1) {
                        mergedMapping.lastDay = currentMapping.lastDay;
                    } else {
                        //add it to the list and start a new one.
                        result.add(mergedMapping);
                        logger.d("Adding " + mergedMapping);
                        mergedMapping = currentMapping;
                    }
                }
            }

            logger.d("new current mapping: " + currentMapping);
            logger.d("new merged mapping " + mergedMapping);
        }

        // Empty when no day has hours; the null sentinel only flushes the last run and never
        // appears in the result.
        return result;
    }

    /**
     * Returns the short weekday name for a day index where 0=Mon and 6=Sun.
     */
    private String dayOfWeek(int day)
    {
        // Calendar numbers Sunday as 1 and Monday as 2, so (day + 2) % 7 maps 0..5 to 2..7 and
        // Sunday (6) to 1. The "E" pattern gives the locale's short weekday name.
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.DAY_OF_WEEK, (day + 2) % 7);

        final CharSequence format = DateFormat.format("E", cal);

        return ""+format;
    }

    /**
     * Each inner list is read as an open and close time; pairs are joined as "open - close" with
     * spaces between, and trim drops the trailing space. Example: [[09:00, 12:00], [14:00, 18:00]]
     * gives "09:00 - 12:00 14:00 - 18:00". An inner list shorter than two throws, which onResume
     * catches.
     */
    private String generateHourString(List<List<String>> hours) {
        StringBuilder builder = new StringBuilder();
        for (List<String> hour : hours) {
            //[18:00, 22:00]
            builder.append(hour.get(0));
            builder.append(" - ");
            builder.append(hour.get(1));
            builder.append(" ");
        }
        return builder.toString().trim();
    }

    /**
     * Days merge only on exact string equality, so "9:00 - 18:00" and "09:00 - 18:00" stay in
     * separate runs.
     */
    private boolean hoursEqual(HourMapping mapping1, HourMapping mapping2)
    {
        return mapping1.hours.equals(mapping2.hours);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

        // Negative scrollY is clamped to 0. The map view moves down by half the scroll, using
        // integer division, so it trails the content. The shadow fades from transparent at the top
        // to black whose alpha rises from 0 to 59 as the scroll reaches the map's height. Example:
        // height 400, scrollY 100 gives 1 - 300/400 = 0.25 and alpha round(14.75) = 15; scrollY
        // 400 or more keeps 59.
        int maxHeaderOffset = 0;

        int mapOffset = Math.max(maxHeaderOffset, scrollY);

        final View fragmentView = mapFragment.getView();

        final int backgroundHeight = fragmentView.getHeight();

        fragmentView.setTranslationY(mapOffset/2);

        final float scrolledDelta = 1.0f - ((float)Math.max(0, backgroundHeight - mapOffset)) / ((float)backgroundHeight);

        // Topbar Color transparency Effekt
        final int[] colors = {
                Color.argb(0, 0, 0, 0),
                Color.argb(Math.round(scrolledDelta*59.0f), 0, 0, 0),
        };

        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors);

        mapDropShadow.setBackgroundDrawable(gd);
    }

    /**
     * Does nothing; the scroll callbacks interface requires it.
     */
    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Does nothing; the scroll callbacks interface requires it.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * An inclusive run of day indexes, 0=Mon to 6=Sun, that share one hours string; formatHours
     * widens lastDay while merging.
     */
    private class HourMapping
    {
        int firstDay;
        int lastDay;
        String hours;

        public HourMapping(int firstDay, int lastDay, String hours) {
            this.firstDay = firstDay;
            this.lastDay = lastDay;
            this.hours = hours;
        }

        @Override
        public String toString() {
            return "HourMapping{" +
                    "firstDay=" + firstDay +
                    ", lastDay=" + lastDay +
                    ", hours='" + hours + '\'' +
                    '}';
        }
    }
}
