/*
 * Shows the details screen of one store. onCreate reads a store location and a logo descriptor
 * from JSON intent extras, and each onResume refills the header, distance, description, address,
 * opening hours and contact rows, hiding any row whose text is empty, and puts a marker on the
 * map. Opening hours go from per-day lists through generateHourString and formatHours, which
 * merges consecutive days with equal hours, into table rows labelled by dayOfWeek. Scrolling moves
 * the map at half speed and fades in a shadow under it, and each window focus change fits the
 * camera to the store and the device once both the map and a device location exist. Click handlers
 * hand phone, homepage, mail and navigation to other apps through intents and only log when no app
 * can take them.
 */
package de.belnoza.ui.storefinder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import com.crashlytics.android.Crashlytics;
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

import de.belnoza.base.BaseActivity;
import de.belnoza.common.util.color.ColorHelper;
import de.belnoza.common.util.color.DrawableHelper;
import de.belnoza.communication.dto.offers.PicDescriptor;
import de.belnoza.communication.dto.store_info.StoreLocation;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.location.LocationState;
import de.belnoza.services.location.BelnozaLocation;
import de.belnoza.services.location.helper.LocationHelper;
import de.belnoza.belnoza.R;
import de.belnoza.util.UnitsOfLengthHelperKt;
import de.belnoza.util.transitions.helper.TransitionSetupHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import unnamed.JsonMapper;
import unnamed.Lazy;
import unnamed.DiagnosticLog;

public class StoreFinderDetailsActivity extends
		BaseActivity implements ObservableScrollViewCallbacks {

	/**
	 * Keys of the extras read in onCreate and updateActionbar: the store location and logo
	 * descriptor arrive as JSON strings, the action bar color as an int.
	 */
	public static String INTENT_KEY_STORE_LOCATION_INFO = "store_location_info";
	public static String INTENT_KEY_STORE_LOGO_DESCRIPTOR = "store_logo_descriptor";
	public static String INTENT_KEY_ACTIONBAR_COLOR = "ACTIONBAR_COLOR";

	/**
	 * The ...Row views wrap the TextView declared beside them and are hidden by setTextOrHide when
	 * that text is empty.
	 */
	@BindView protected View headerRow;
	@BindView protected TextView title;
	@BindView protected TextView subtitle;
	@BindView protected ImageView logo;

	@BindView protected View distanceRow;
	@BindView protected TextView distance;

	@BindView protected View descriptionRow;
	@BindView protected TextView description;

	@BindView protected View phoneRow;
	@BindView protected TextView phone;

	@BindView protected View mailrRow;
	@BindView protected TextView mail;

	@BindView protected View homepageRow;
	@BindView protected TextView hompage;

	@BindView protected View addressRow;
	@BindView protected TextView address;

	@BindView protected View hoursRow;
	@BindView protected TextView hoursText;
	/**
	 * The table is rebuilt from formatHours on each resume; hoursText holds the free-text hours,
	 * and hoursRow is hidden only when both are hidden.
	 */
	@BindView protected TableLayout hours;

	@BindView ObservableScrollView scrollView;

	@BindView View mapDropShadow;

	/**
	 * Package-private so the injector in this package can assign it; used for the distance text
	 * and the camera fit.
	 */
	LocationService locationService;

	/**
	 * Resolved with get() only when the logo is displayed in onResume.
	 */
	Lazy<ImageLoader> imageLoader;

	/**
	 * Parsed in onCreate; onResume and every click handler dereference it, so it must be set
	 * before they run.
	 */
	private StoreLocation storeLocation;

	private PicDescriptor logoDescriptor;

	private SupportMapFragment mapFragment;
	/**
	 * Stays null until onMapReady runs, which is why onWindowFocusChanged checks it before moving
	 * the camera.
	 */
	private GoogleMap supportMap;

	/*
	 * Event Handling
	 */

	@OnClick
	public void contactCallPhone(View v) {
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call; with
		// no app to handle it, the click only logs.
		try {
			Intent dialIntent = new Intent(
					Intent.ACTION_DIAL);
			DiagnosticLog.log("call: tel:" + storeLocation.getContactDetails().getPhone());
			dialIntent.setData(Uri.parse("tel:" + storeLocation.getContactDetails().getPhone()));
			startActivity(dialIntent);
		} catch (ActivityNotFoundException ex) {
			DiagnosticLog.log("Could not open phone number");
		}
	}

	/**
	 * Opens the homepage string in a viewer app; a missing handler or an IllegalArgumentException
	 * is logged and nothing else happens.
	 */
	@OnClick
	public void contactOpenHomepage(View v) {
		try {
			Intent urlIntent = new Intent(
					Intent.ACTION_VIEW);
			urlIntent.setData(Uri.parse(storeLocation.getContactDetails().getHomepage()));
			startActivity(urlIntent);
		} catch (ActivityNotFoundException ex) {
			DiagnosticLog.log("Could not open url");
		} catch (IllegalArgumentException ex) {
			DiagnosticLog.log("could not parse url");
		}
	}

	@OnClick
	public void contactOpenMail(View v) {
		try {
			// Type message/rfc822 limits the chooser to mail-capable apps, and EXTRA_EMAIL takes a
			// String array of recipients, here one address.
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {storeLocation.getContactDetails().getEmail()});
			startActivity(Intent.createChooser(emailIntent, "Send Mail:"));
		} catch (ActivityNotFoundException ex) {
			DiagnosticLog.log("could not open mail");
		}
	}

	/*
	 * Scroller Callbacks
	 */

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		// Negative offsets are clamped to 0. The map moves down by half the scroll (integer
		// division), and the shadow's opacity grows linearly until the scroll reaches the map
		// height. Example: height 400, scrollY 100 gives alpha 1 - 300/400 = 0.25, so the shadow
		// alpha is round(0.25 * 59) = 15; from scrollY 400 on, alpha is 1 and the shadow alpha is
		// 59.
		scrollY = Math.max(0, scrollY);
		View mapView = mapFragment.getView();
		int mapViewHeight = mapView.getHeight();
		mapView.setTranslationY(scrollY/2);
		float alpha = 1f - (float) Math.max(0, mapViewHeight - scrollY) / mapViewHeight;

		// Drop Shadow
		int[] colors = new int[] {Color.argb(0, 0, 0, 0), Color.argb(Math.round(alpha*59f), 0, 0, 0)};
		// A new gradient on each scroll event, transparent at the top and the computed black alpha
		// at the bottom.
		GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		mapDropShadow.setBackgroundDrawable(gradient);
	}

	/**
	 * Required by the scroll callback interface; touch down, up and cancel need no action here.
	 */
	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {

	}

	/*
	 * ActionBar Menu
	 */

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up button goes through the overridden finish, so the return transition set up
			// there runs here too.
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
		TransitionSetupHelper
				.forActivity(this)
				.handleRobinReturnTransitionOnFinish();
	}

	/*
	 * GUI Init
	 */

	@Override
	protected void onResume() {
		// Runs on every resume, so all views are refilled from storeLocation each time; the map
		// callback below may arrive after the views are filled.
		super.onResume();

		// init map
		mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		mapFragment.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				supportMap = googleMap;

				// mark location
				LatLng markerReference = new LatLng(
						storeLocation.getLocation().getLat(),
						storeLocation.getLocation().getLng());

				try {
					supportMap.a(true);
				} catch (SecurityException e) {
					// A SecurityException here is reported to Crashlytics and the marker is still
					// added.
					Crashlytics.logException(e);
				}

				supportMap.addMarker(new MarkerOptions().position(markerReference)
						.a(storeLocation.getTitle()));
				supportMap.b().c(false);
				supportMap.b().a(false);
				supportMap.b().b(false);

			}
		});

		// set data in views

		// logo
		imageLoader.get().displayImage(logoDescriptor.getUrl(), logo);

		// title, subtitle, description
		setTextOrHide(title, (View) title, storeLocation.getTitle());
		// Title and subtitle pass themselves as the row, so only the TextView is hidden, not a
		// surrounding container.
		setTextOrHide(subtitle, subtitle, storeLocation.getSubtitle());
		setTextOrHide(description, descriptionRow, storeLocation.getDescription());

		// address
		setTextOrHide(address, addressRow, storeLocation.getLocation().getAddress());

		// distance
		setTextOrHide(distance, distanceRow, calculateDistance(storeLocation));

		// Hours
		if(storeLocation.getHours() != null) {

			try {
				// Cleared first because onResume runs again on each return to the screen; without
				// it the rows would be appended again.
				hours.removeAllViews();

				// generate hours table
				List<String[]> openingHours = new ArrayList<>();

				// A one-day run gets a single day name and a longer run gets "first - last", e.g.
				// (0,4) becomes "Mon - Fri" in an English locale.
				for (HourMapping hourMap : formatHours(storeLocation)) {
					if (hourMap.firstDay == hourMap.lastDay) {
						openingHours.add(new String[] {dayOfWeek(hourMap.firstDay), hourMap.hours});
					} else {
						openingHours.add(new String[] {dayOfWeek(hourMap.firstDay) + " - " + dayOfWeek(hourMap.lastDay), hourMap.hours});
					}
				}

				for (String[] row : openingHours) {
					DiagnosticLog.log("abcdef: " + row[0] + row[1]);
					// Each row is inflated without a parent and then added to the table: the day
					// label in the first column, the hours in the second.
					View tableRow = getLayoutInflater().inflate(R.layout.table_row_2_text_cols, null, false);
					TextView col1 = (TextView) tableRow.findViewById(R.id.col_1);
					TextView col2 = (TextView) tableRow.findViewById(R.id.col_2);

					col1.setText(row[0]);
					col2.setText(row[1]);
					hours.addView(tableRow);

				}

				// With no day carrying hours the table is hidden, which lets the check below hide
				// the whole hours section.
				if (openingHours.isEmpty()) {
					hours.setVisibility(View.GONE);
				} else {
					hours.setVisibility(View.VISIBLE);
				}
			} catch (Throwable e) {
				// Any failure while building, such as an hour pair with fewer than two entries,
				// hides the table instead of ending the activity.
				DiagnosticLog.log("Problem while generating opening hours, skipping: " + e.getMessage());
				hours.setVisibility(View.GONE);
			}
		}

		// text hours
		setTextOrHide(hoursText, hoursText, storeLocation.getHoursText());


		// If getHours() was null the block above was skipped, and the table keeps the visibility
		// it had from the layout or an earlier resume.
		if (hoursText.getVisibility() == View.GONE && hours.getVisibility() == View.GONE) {
			hoursRow.setVisibility(View.GONE);
		} else {
			hoursRow.setVisibility(View.VISIBLE);
		}


		// phone
		setTextOrHide(phone, phoneRow, storeLocation.getContactDetails().getPhone());

		setTextOrHide(mail, mailrRow, storeLocation.getContactDetails().getEmail());

		setTextOrHide(hompage, homepageRow, storeLocation.getContactDetails().getHomepage());

	}

	/*
	 * IOC
	 */

	@Override
	public void inject(BaseComponent baseComponent) {
		baseComponent.inject(this);
	}

    /*
	 * Activity Lifecycle
     */

	@Override
	public void onCreate(Bundle savedInstanceBundle) {
		super.onCreate(savedInstanceBundle);
		setContentView(R.layout.display_place_details);

		// set top left home as up
		getSupportActionBar().b(true);

		// transitive objects
		storeLocation = new JsonMapper().fromJson(getIntent().getStringExtra(
				INTENT_KEY_STORE_LOCATION_INFO), StoreLocation.class);

		// Read the same way as the store location; only its URL is used, in onResume.
		logoDescriptor = new JsonMapper().fromJson(getIntent().getStringExtra(
				INTENT_KEY_STORE_LOGO_DESCRIPTOR), PicDescriptor.class);


		getSupportActionBar().c(false);
		getSupportActionBar().c(true);

		setTitle(storeLocation.getTitle());

		updateActionbar();

		// Scroll listener
		scrollView.setScrollViewCallbacks(this);

	}

	private void updateActionbar() {
		// -1 means the extra is absent; -1 is also the int of opaque white, so that color is
		// treated as absent too.
		int actionbarColor = getIntent().getIntExtra(INTENT_KEY_ACTIONBAR_COLOR, -1);
		if (actionbarColor != -1) {
			setStatusBarColor(ColorHelper.INSTANCE.createSystemBarDarkColor(actionbarColor));
			getSupportActionBar().a(DrawableHelper.INSTANCE.createAlphaDrawable(actionbarColor));

			getSupportActionBar().c(false);
			getSupportActionBar().c(true);

			// On a dark color, a white arrow drawable and a white span over the whole text are
			// handed to the action bar.
			if (ColorHelper.INSTANCE.isDarkColor(actionbarColor)) {
				getSupportActionBar().b(R.drawable.ic_arrow_back_white_24dp);
				SpannableString s = new SpannableString(getSupportActionBar().a());
				s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				getSupportActionBar().a(s);
			}
		}
	}

	/*
	 * Helpers
	 */

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Posting to this thread's looper delays the camera fit until the focus change has been
		// handled; it runs on every change, focus gained or lost.
		new Handler(Looper.myLooper()).post(new Runnable() {
			@Override
			public void run() {
				LatLng markerReference = new LatLng(
						storeLocation.getLocation().getLat(),
						storeLocation.getLocation().getLng());
				BelnozaLocation deviceLocation = locationService.getLocationStateSingle().b().getDeviceLocation(LocationState.Companion.getMAX_AGE_ONE_HOUR(), 500);
				// With no device location, or before onMapReady has run, the camera is left as it
				// is.
				if (deviceLocation != null && supportMap != null) {
					// fit both the store and the device location into the map
					LatLng deviceLatLng = new LatLng(deviceLocation.getLatitude(), deviceLocation.getLongitude());
					// The bounds are the smallest box holding both points; 100 is the padding in
					// pixels between that box and the map edges.
					LatLngBounds latLngBounds = new LatLngBounds.Builder().include(markerReference).include(deviceLatLng).build();
					supportMap.a(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
				}

			}
		});
	}

	@SuppressWarnings("ConstantConditions")
	private void setTextOrHide(TextView textView, View row, String text) {
		// TextUtils.isEmpty is true for null and for "", so either hides the row; a hidden
		// TextView keeps its previous text.
		if (!TextUtils.isEmpty(text)) {
			 row.setVisibility(View.VISIBLE);
			 textView.setText(text);

		} else {
			row.setVisibility(View.GONE);
		}

	}

	// return String because could be "" in case we have no location etc.
	private String calculateDistance(StoreLocation storeLocation) {

		BelnozaLocation deviceLocation = this.locationService.getLocationStateSingle()
				.b().getDeviceLocation();

		// Any missing piece gives "", which setTextOrHide turns into a hidden distance row.
		if (deviceLocation == null || storeLocation.getLocation() == null ||
				storeLocation.getLocation().getLat() == null ||
				storeLocation.getLocation().getLng() == null) {
			return "";
		} else {

			// The distance in meters is then formatted in the length unit for the device locale's
			// country.
			double meterDistance = LocationHelper.distanceBetween(
					deviceLocation,
					storeLocation.getLocation().getLat(),
					storeLocation.getLocation().getLng());

			String localeCountryCode =
					UnitsOfLengthHelperKt.getLocaleCountryCode(
							StoreFinderDetailsActivity.this);

			return UnitsOfLengthHelperKt
					.formatToLocaleCountryDistanceUnits(
							meterDistance,
							localeCountryCode);
		}
	}

	/**
	 * One run of consecutive days sharing an hour string; days are 0 = Monday to 6 = Sunday, and
	 * firstDay..lastDay is inclusive.
	 */
	private class HourMapping {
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

	/**
	 * Days with null or empty hour lists are skipped. Consecutive days with equal hour strings
	 * merge into one run. Example: Mon–Fri "09:00 - 18:00" plus Sat "10:00 - 14:00" gives (0,4)
	 * and (5,5). If no day has hours, the result is empty.
	 */
	private List<HourMapping> formatHours(StoreLocation storeLocation) {
		List<HourMapping> tmpHourMapping = new ArrayList<>();

		// Days are added in weekday order, so the list is sorted by day and holds at most seven
		// entries before the terminator.
		if (storeLocation.getHours().getMon() != null &&
				!storeLocation.getHours().getMon().isEmpty()) {
			tmpHourMapping.add(new HourMapping(0, 0,generateHourString(storeLocation.getHours().getMon())));
		}
		if (storeLocation.getHours().getTue() != null &&
				!storeLocation.getHours().getTue().isEmpty()) {
			tmpHourMapping.add(new HourMapping(1, 1,generateHourString(storeLocation.getHours().getTue())));
		}
		if (storeLocation.getHours().getWed() != null &&
				!storeLocation.getHours().getWed().isEmpty()) {
			tmpHourMapping.add(new HourMapping(2, 2,generateHourString(storeLocation.getHours().getWed())));
		}
		if (storeLocation.getHours().getThu() != null &&
				!storeLocation.getHours().getThu().isEmpty()) {
			tmpHourMapping.add(new HourMapping(3, 3,generateHourString(storeLocation.getHours().getThu())));
		}
		if (storeLocation.getHours().getFri() != null &&
				!storeLocation.getHours().getFri().isEmpty()) {
			tmpHourMapping.add(new HourMapping(4, 4,generateHourString(storeLocation.getHours().getFri())));
		}
		if (storeLocation.getHours().getSat() != null &&
				!storeLocation.getHours().getSat().isEmpty()) {
			tmpHourMapping.add(new HourMapping(5, 5,generateHourString(storeLocation.getHours().getSat())));
		}
		if (storeLocation.getHours().getSun() != null &&
				!storeLocation.getHours().getSun().isEmpty()) {
			tmpHourMapping.add(new HourMapping(6, 6,generateHourString(storeLocation.getHours().getSun())));
		}

		// terminator, flushes the last merged mapping
		tmpHourMapping.add(null);

		DiagnosticLog.log("tmpHourMapping size " + tmpHourMapping.size());
		DiagnosticLog.log(tmpHourMapping.toString());

		List<HourMapping> hourMapping = new ArrayList<>();
		HourMapping mergedMapping = null;

		// A day extends the open run only if its hours match and it directly follows the run's
		// last day, so Mon and Wed with equal hours and Tue closed stay (0,0) and (2,2), and
		// Sunday never joins Monday. Otherwise the open run is emitted and the current day starts
		// a new one.
		for (int i = 0 ; i < tmpHourMapping.size() ; i++) {
			HourMapping current = tmpHourMapping.get(i);
			DiagnosticLog.log("index " + i);
			DiagnosticLog.log("current mapping: " + current);
			DiagnosticLog.log("merged mapping " + mergedMapping);
			// The null terminator emits the last open run; without it the final run would be lost.
			if (current == null) {
				if (mergedMapping != null) {
					hourMapping.add(mergedMapping);
					DiagnosticLog.log("Adding " + mergedMapping);
					mergedMapping = null;
				}
			} else if (mergedMapping != null) {
				if (hoursEqual(mergedMapping, current) && current.firstDay == mergedMapping.lastDay + 1) {
					// Changes the mapping from tmpHourMapping in place; those objects are local to
					// this call.
					mergedMapping.lastDay = current.lastDay;
				} else {
					hourMapping.add(mergedMapping);
					DiagnosticLog.log("Adding " + mergedMapping);
					mergedMapping = current;
				}
			} else {
				mergedMapping = current;
			}
			DiagnosticLog.log("new current mapping: " + current);
			DiagnosticLog.log("new merged mapping " + mergedMapping);
		}

		return hourMapping;
	}


	/**
	 * Maps 0 = Monday to 6 = Sunday onto Calendar constants, where SUNDAY is 1 and MONDAY is 2: 0
	 * gives 2 (Monday), 5 gives 7 (Saturday), 6 gives 8 % 7 = 1 (Sunday). Pattern "E" gives the
	 * short day name in the default locale.
	 */
	private String dayOfWeek(int dayIdx){
		Calendar cal = new GregorianCalendar();
		cal.set(Calendar.DAY_OF_WEEK, (dayIdx + 2) % 7);
		return "" + DateFormat.format("E", cal);
	}

	/**
	 * Generates the hour String from a list of [from, to] pairs.
	 * @param hoursList - list of pairs, e.g. representing 02 - 04 08 - 19.
	 */
	private String generateHourString(List<List<String>> hoursList) {
		// Each inner list needs at least two entries. Example:
		// [["08:00","12:00"],["14:00","18:00"]] gives "08:00 - 12:00 14:00 - 18:00", with trim
		// dropping the trailing space. An empty list would give "", but formatHours never passes
		// one.
		StringBuilder stringBuilder = new StringBuilder();
		for (List<String> hours : hoursList) {
			stringBuilder.append(hours.get(0)) ;
			stringBuilder.append(" - ");
			stringBuilder.append(hours.get(1));
			stringBuilder.append(" ");
		}
		return stringBuilder.toString().trim();
	}


	/**
	 * Runs merge only when their strings are exactly equal, so "9:00" and "09:00" stay apart.
	 */
	private boolean hoursEqual(HourMapping mergedMapping, HourMapping current) {
		return mergedMapping.hours.equals(current.hours);

	}

	@OnClick
	public void startNavigation(View v) {
		try {
			// The coordinates follow a loc: prefix and the URL-encoded title goes in parentheses,
			// so spaces or commas in the name cannot break the query.
			String navQuery = "q=loc:" +
					storeLocation.getLocation().getLat() + "," + storeLocation.getLocation().getLng() +
					"(" + Uri.encode(storeLocation.getTitle()) + ")";

			DiagnosticLog.log("http://maps.google.com/maps?" + navQuery);
			Uri uri = Uri.parse("http://maps.google.com/maps?" + navQuery);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);

		} catch (ActivityNotFoundException ex) {
			DiagnosticLog.log("Could not start navigation");
		} catch (IllegalArgumentException ex) {
			DiagnosticLog.log("could not parse navquery");
		}
	}

}
