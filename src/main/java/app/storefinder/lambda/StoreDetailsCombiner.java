/*
 * Builds the store finder details state from an optional store info and the current location
 * state. It finds the location whose id matches the view model's storeLocationId. If one is found,
 * it assembles a header, a list of contact rows whose taps call back into the view model,
 * formatted weekly opening hours and a one-time analytics event, then wraps them in
 * StoreFinderState.Found. A missing store info, location list or matching location yields
 * NotFoundState.
 */
package app.storefinder.lambda;

import analytics.events.StoreFinderDetailsDisplayedEvent;

import common.monad.Option;

import de.belnoza.belnoza.library.communication.dto.store_info.ContactDetails;
import de.belnoza.belnoza.library.communication.dto.store_info.Hours;
import de.belnoza.belnoza.library.communication.dto.store_info.PicDescriptor;
import de.belnoza.belnoza.library.communication.dto.store_info.Provider;
import de.belnoza.belnoza.library.communication.dto.store_info.StoreLocation;
import de.belnoza.belnoza.library.services.location.BelnozaLocation;

import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderAction;
import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderDetailsViewModel;
import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderState;

import de.belnoza.util.UnitsOfLengthHelperKt;

import io.reactivex.rxjava3.functions.BiFunction;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import location.LocationState;

import store.info.FormattedOpeningHours;
import store.info.FormattedRow;
import store.info.LocaleCalendarInfo;
import store.info.OpeningHoursHelper;
import store.info.StoreInfo;
import store.info.TimeRangeFormatter;

import storefinder.DetailInfo;
import storefinder.HeaderData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Combines the store info and the location state into the details screen state of the view model.
 */
public final class StoreDetailsCombiner implements BiFunction<Option<StoreInfo>, LocationState, StoreFinderState> {

    /**
     * Supplies the wanted location id and the string used as the country code for distance units.
     * It also holds the display-tracking flag, the analytics sink and the actions run when rows
     * are tapped.
     */
    public final StoreFinderDetailsViewModel viewModel;

    public StoreDetailsCombiner(final StoreFinderDetailsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public StoreFinderState apply(Option<StoreInfo> storeInfoOption, LocationState locationState) {
        StoreFinderDetailsViewModel detailsViewModel = viewModel;
        // Null when the option is empty, which leads to NotFoundState.
        StoreInfo storeInfo = storeInfoOption.getValue();
        List<StoreLocation> locations;
        StoreLocation location;
        if (storeInfo != null && (locations = storeInfo.getStoreLocations()) != null) {
            location = null;
            // The first location whose id equals storeLocationId is taken, and areEqual also
            // matches two null ids.
            for (StoreLocation candidate : locations) {
                if (kotlin.jvm.internal.Intrinsics.areEqual(candidate.getId(), detailsViewModel.storeLocationId)) {
                    location = candidate;
                    break;
                }
            }
        } else {
            location = null;
        }
        StoreFinderState state;
        if (storeInfo != null && location != null) {
            PicDescriptor logo = storeInfo.getLogo();
            // The logo is dereferenced without a check, so any store info reaching this branch
            // must carry one.
            String url = logo.getUrl();
            String title = location.getTitle();
            String subtitle = location.getSubtitle();
            // A missing subtitle or description becomes an empty string, so the header never holds
            // null for either.
            String safeSubtitle = subtitle == null ? "" : subtitle;
            String description = location.getDescription();
            String safeDescription = description != null ? description : "";
            HeaderData header = new HeaderData(title, safeSubtitle, safeDescription, url);
            BelnozaLocation userLocation = locationState.getDeviceLocation();
            Float distance;
            // Without a device location no distance is computed. That drops the distance row and
            // sends a null distance in the analytics event.
            if (userLocation == null) {
                distance = null;
            } else {
                // distanceBetween writes the distance in metres to results[0] and fills bearings
                // only when the array is longer, so one slot is enough.
                float[] results = new float[1];
                android.location.Location.distanceBetween(userLocation.getLatitude(), userLocation.getLongitude(), location.getLocation().getLat(), location.getLocation().getLng(), results);
                distance = results[0];
            }
            Triple<ContactType, String, Function0<Unit>> distanceRow;
            if (distance != null) {
                float floatValue = distance;
                // The view model's storeName is passed as the country code that picks the distance
                // units.
                String countryCode = detailsViewModel.storeName;
                // US, MM and LR use imperial units
                String distanceText = UnitsOfLengthHelperKt.formatToLocaleCountryDistanceUnits(floatValue, countryCode);
                // A null formatted distance drops the row. Otherwise tapping the row navigates to
                // this location, the same as the address row.
                if (distanceText != null) {
                    // Copied into a final local so the lambda can capture it.
                    final StoreLocation target = location;
                    distanceRow = new Triple<>(ContactType.LOCATION_HOURS, distanceText, () -> { detailsViewModel.navigateToLocation(target); return Unit.INSTANCE; });
                } else {
                    distanceRow = null;
                }
            } else {
                distanceRow = null;
            }
            String address = location.getLocation().getAddress();
            Triple<ContactType, String, Function0<Unit>> addressRow;
            if (address != null) {
                final StoreLocation target = location;
                addressRow = new Triple<>(ContactType.STORE_ADDRESS, address, () -> { detailsViewModel.navigateToLocation(target); return Unit.INSTANCE; });
            } else {
                addressRow = null;
            }
            ContactDetails contactDetails = location.getContactDetails();
            String email;
            Triple<ContactType, String, Function0<Unit>> emailRow;
            // The email, phone and homepage rows each need both the contact details and that field
            // to be non-null. A tap sends OpenMail, DialPhone or OpenHomePage with the shown
            // value.
            if (contactDetails != null && (email = contactDetails.getEmail()) != null) {
                final String target = email;
                emailRow = new Triple<>(ContactType.STORE_EMAIL, email, () -> { detailsViewModel.sendAction(new StoreFinderAction.OpenMail(target)); return Unit.INSTANCE; });
            } else {
                emailRow = null;
            }
            ContactDetails phoneDetails = location.getContactDetails();
            String phone;
            Triple<ContactType, String, Function0<Unit>> phoneRow;
            if (phoneDetails != null && (phone = phoneDetails.getPhone()) != null) {
                final String target = phone;
                phoneRow = new Triple<>(ContactType.STORE_PHONE, phone, () -> { detailsViewModel.sendAction(new StoreFinderAction.DialPhone(target)); return Unit.INSTANCE; });
            } else {
                phoneRow = null;
            }
            ContactDetails homepageDetails = location.getContactDetails();
            String homepage;
            Triple<ContactType, String, Function0<Unit>> homepageRow;
            if (homepageDetails != null && (homepage = homepageDetails.getHomepage()) != null) {
                final String target = homepage;
                homepageRow = new Triple<>(ContactType.STORE_URL, homepage, () -> { detailsViewModel.sendAction(new StoreFinderAction.OpenHomePage(target)); return Unit.INSTANCE; });
            } else {
                homepageRow = null;
            }
            // Row order is fixed as distance, address, email, phone, homepage, with null rows left
            // out. With no device location and no email, this gives address, phone, homepage.
            List<Triple<ContactType, String, Function0<Unit>>> rows = CollectionsKt.listOfNotNull(distanceRow, addressRow, emailRow, phoneRow, homepageRow);
            Hours hours = location.getHours();
            FormattedOpeningHours openingHours;
            if (hours != null) {
                Locale locale = Locale.getDefault();
                LocaleCalendarInfo calendarInfo = new LocaleCalendarInfo(locale);
                // Calendar numbers days from 1 for Sunday to 7 for Saturday, the same values the
                // switch below maps to the Hours getters.
                int today = calendarInfo.getCalendar().get(java.util.Calendar.DAY_OF_WEEK);
                Iterable<Integer> days = LocaleCalendarInfo.Companion.getDAYS_OF_WEEK();
                ArrayList<FormattedRow> dayRows = new ArrayList<>();
                // Days are visited in the order the LocaleCalendarInfo companion returns them, so
                // the rows follow that order.
                for (Number number : days) {
                    int day = number.intValue();
                    List<List<String>> dayHours;
                    switch (day) {
                        case 1:
                            dayHours = hours.getSun();
                            break;
                        case 2:
                            dayHours = hours.getMon();
                            break;
                        case 3:
                            dayHours = hours.getTue();
                            break;
                        case 4:
                            dayHours = hours.getWed();
                            break;
                        case 5:
                            dayHours = hours.getThu();
                            break;
                        case 6:
                            dayHours = hours.getFri();
                            break;
                        case 7:
                            dayHours = hours.getSat();
                            break;
                        default:
                            // Any day number outside 1 to 7 is treated as a programming error.
                            throw new AssertionError("not a valid day of week " + day);
                    }
                    String hoursText;
                    if (dayHours != null) {
                        // Each time range is formatted by TimeRangeFormatter and joined with ", ",
                        // with no prefix, suffix or limit. An empty list yields an empty string
                        // and still produces a row.
                        hoursText = CollectionsKt.joinToString(dayHours, ", ", "", "", -1, "...", TimeRangeFormatter.INSTANCE);
                    } else {
                        hoursText = null;
                    }
                    FormattedRow row;
                    // A day whose hours are null gets no row at all.
                    if (hoursText == null) {
                        row = null;
                    } else {
                        // Short weekday names are indexed by the same Calendar numbers, so index 0
                        // of the array is never read.
                        String dayName = calendarInfo.getDateFormatSymbols().getShortWeekdays()[day];
                        boolean isToday = day == today;
                        row = new FormattedRow(dayName, hoursText, isToday);
                    }
                    if (row != null) {
                        dayRows.add(row);
                    }
                }
                // Null hours give null openingHours, while hours with every day null give an empty
                // row list.
                openingHours = new FormattedOpeningHours(dayRows);
            } else {
                openingHours = null;
            }
            // The flag is set before dispatching, so later calls to apply on this view model skip
            // the event while the state keeps being rebuilt.
            if (!detailsViewModel.getHasTrackedDisplay()) {
                detailsViewModel.setHasTrackedDisplay(true);
                String providerName = storeInfo.getName();
                String providerId = storeInfo.getId();
                Provider provider = new Provider(providerId, providerName, logo);
                String storeTitle = location.getTitle();
                String storeAddress = location.getLocation().getAddress();
                Float lng = (float) location.getLocation().getLng();
                Float lat = (float) location.getLocation().getLat();
                String id = location.getId();
                // Widened to Double for the event, and stays null when there was no device
                // location.
                Double distanceValue = distance != null ? Double.valueOf(distance.floatValue()) : null;
                Hours storeHours = location.getHours();
                String todayHours;
                Boolean hasOpeningHours;
                // hasOpeningHours is true for a non-empty closing time and false for an empty one.
                // It is null when the location has no hours or the helper returns null.
                if (storeHours != null && (todayHours = OpeningHoursHelper.INSTANCE.getCurrentClosingTime(storeHours)) != null) {
                    hasOpeningHours = todayHours.length() > 0;
                } else {
                    hasOpeningHours = null;
                }
                StoreFinderDetailsDisplayedEvent event = new StoreFinderDetailsDisplayedEvent(provider, storeTitle, storeAddress, lng, lat, id, distanceValue, hasOpeningHours);
                detailsViewModel.analytics.dispatch(event);
                app.logging.Logger2.d("StoreFinderDetailsViewModel: reporting store finder details displayed event");
            }
            DetailInfo contactRows = new DetailInfo(rows);
            state = new StoreFinderState.Found(header, openingHours, contactRows, location);
        } else {
            state = StoreFinderState.NotFoundState.INSTANCE;
        }
        return state;
    }
}
