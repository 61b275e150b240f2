package app.storefinder.lambda;

import actions.ValueAction;

import analytics.events.StoreFinderDetailsDisplayedEvent;

import common.monad.Option;

import de.belnoza.belnoza.library.communication.dto.store_info.ContactDetails;
import de.belnoza.belnoza.library.communication.dto.store_info.Hours;
import de.belnoza.belnoza.library.communication.dto.store_info.PicDescriptor;
import de.belnoza.belnoza.library.communication.dto.store_info.Provider;
import de.belnoza.belnoza.library.communication.dto.store_info.StoreLocation;
import de.belnoza.belnoza.library.services.location.BelnozaLocation;

import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderDetailsViewModel;
import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderState;

import format.DistanceFormatter;

import geo.DistanceCalculator;

import location.LocationState;

import store.info.FormattedOpeningHours;
import store.info.FormattedRow;
import store.info.LocaleCalendarInfo;
import store.info.OpeningHoursHelper;
import store.info.StoreInfo;
import store.info.TimeRangeFormatter;

import ui.state.LoadState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One field serves both interfaces: apply casts it to StoreFinderDetailsViewModel and c casts it
 * to Bk.g_2. An instance works only through the method matching what it was built with.
 */
public final class StoreDetailsCombiner implements Fk.b_2, u8.d_2 {

    public final Object viewModel;

    public StoreDetailsCombiner(final Object viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object product1, Object product2) {
        Option storeInfoOption = (Option) product1;
        LocationState locationState = (LocationState) product2;
        StoreFinderDetailsViewModel detailsViewModel = (StoreFinderDetailsViewModel) viewModel;
        detailsViewModel.getClass();
        StoreInfo storeInfo = (StoreInfo) storeInfoOption.orNull();
        List<StoreLocation> locations;
        StoreLocation location;
        // Takes the first location whose id equals storeLocationId. No store info or no match
        // gives the Empty state.
        if (storeInfo != null && (locations = storeInfo.locations) != null) {
            location = null;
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
            PicDescriptor logo = storeInfo.logo;
            String url = logo.getUrl();
            String title = location.getTitle();
            String subtitle = location.getSubtitle();
            // A missing subtitle or description becomes an empty string, so the header never holds
            // null for these.
            String safeSubtitle = subtitle == null ? "" : subtitle;
            String description = location.getDescription();
            String safeDescription = description != null ? description : "";
            StoreHeader header = new StoreHeader(title, safeSubtitle, safeDescription, url);
            BelnozaLocation userLocation = locationState.location;
            Float distance;
            // Without a user location there is no distance and no distance row.
            if (userLocation == null) {
                distance = null;
            } else {
                distance = DistanceCalculator.distanceTo(userLocation, location.getLocation().getLat(), location.getLocation().getLng());
            }
            dl.q_2 distanceRow;
            if (distance != null) {
                float floatValue = distance;
                String countryCode = detailsViewModel.countryCode;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(countryCode, "countryCode");
                String distanceText;
                // US, MM and LR use imperial units
                if (!countryCode.equals("US") && !countryCode.equals("MM") && !countryCode.equals("LR")) {
                    distanceText = DistanceFormatter.formatMetric(floatValue);
                } else {
                    distanceText = DistanceFormatter.formatImperial(floatValue);
                }
                // A null formatted text also drops the distance row.
                if (distanceText != null) {
                    distanceRow = new dl.q_2<>(DetailRowType.DISTANCE, distanceText, new DistanceRowAction(0, detailsViewModel, location));
                } else {
                    distanceRow = null;
                }
            } else {
                distanceRow = null;
            }
            String address = location.getLocation().getAddress();
            dl.q_2 addressRow;
            if (address != null) {
                addressRow = new dl.q_2<>(DetailRowType.ADDRESS, address, new AddressRowAction(0, detailsViewModel, location));
            } else {
                addressRow = null;
            }
            ContactDetails contactDetails = location.getContactDetails();
            String email;
            dl.q_2 emailRow;
            if (contactDetails != null && (email = contactDetails.getEmail()) != null) {
                emailRow = new dl.q_2<>(DetailRowType.EMAIL, email, new ValueAction(1, detailsViewModel, email));
            } else {
                emailRow = null;
            }
            ContactDetails phoneDetails = location.getContactDetails();
            String phone;
            dl.q_2 phoneRow;
            if (phoneDetails != null && (phone = phoneDetails.getPhone()) != null) {
                phoneRow = new dl.q_2<>(DetailRowType.PHONE, phone, new PhoneRowAction(detailsViewModel, phone, 0));
            } else {
                phoneRow = null;
            }
            ContactDetails homepageDetails = location.getContactDetails();
            String homepage;
            dl.q_2 homepageRow;
            if (homepageDetails != null && (homepage = homepageDetails.getHomepage()) != null) {
                homepageRow = new dl.q_2<>(DetailRowType.WEBPAGE, homepage, new HomepageRowAction(detailsViewModel, homepage));
            } else {
                homepageRow = null;
            }
            // Rows keep this fixed order: distance, address, email, phone, webpage. Absent rows
            // are passed as null.
            ArrayList rows = el.m_2.N(new dl.q_2[]{distanceRow, addressRow, emailRow, phoneRow, homepageRow});
            Hours hours = location.getHours();
            FormattedOpeningHours openingHours;
            if (hours != null) {
                Object daysOfWeek = LocaleCalendarInfo.DAYS_OF_WEEK;
                Locale locale = Locale.getDefault();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                LocaleCalendarInfo calendarInfo = new LocaleCalendarInfo(locale);
                int today = calendarInfo.calendar.get(7);
                Iterable<Integer> days = (Iterable) LocaleCalendarInfo.DAYS_OF_WEEK;
                ArrayList dayRows = new ArrayList<>();
                // Days follow the DAYS_OF_WEEK order. Numbers 1 to 7 map Sunday to Saturday, and
                // any other number throws AssertionError.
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
                            throw new AssertionError(E4.r_2.b(day, "not a valid day of week "));
                    }
                    String hoursText;
                    // A day with null hours gets no row at all.
                    if (dayHours != null) {
                        hoursText = el.t_2.S((Iterable) dayHours, ", ", null, null, TimeRangeFormatter.INSTANCE, 30);
                    } else {
                        hoursText = null;
                    }
                    FormattedRow row;
                    if (hoursText == null) {
                        row = null;
                    } else {
                        // The symbols array is indexed directly by the same 1 to 7 day number.
                        String dayName = calendarInfo.symbols.getShortWeekdays()[day];
                        // Only the row whose day equals today, read from the same calendar, is
                        // marked.
                        boolean isToday = day == today;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(dayName);
                        row = new FormattedRow(dayName, hoursText, isToday);
                    }
                    if (row != null) {
                        dayRows.add(row);
                    }
                }
                openingHours = new FormattedOpeningHours(dayRows);
            } else {
                openingHours = null;
            }
            // The details event is reported once per view model. Later combinations skip it even
            // if the location changes.
            if (!detailsViewModel.detailsReported) {
                detailsViewModel.detailsReported = true;
                String providerName = storeInfo.providerName;
                String providerId = storeInfo.providerId;
                Provider provider = new Provider(providerId, providerName, logo);
                String storeTitle = location.getTitle();
                String storeAddress = location.getLocation().getAddress();
                // Coordinates are narrowed to float for the event.
                Float lng = (float) location.getLocation().getLng();
                Float lat = (float) location.getLocation().getLat();
                String id = location.getId();
                // For example, a distance of 250.5f is reported as 250.5, and no user location
                // reports null.
                Double distanceValue = distance != null ? Double.valueOf(distance.floatValue()) : null;
                Hours storeHours = location.getHours();
                String todayHours;
                Boolean hasOpeningHours;
                // hasOpeningHours is null when there are no hours or no text for today, false for
                // empty text, and true otherwise.
                if (storeHours != null && (todayHours = OpeningHoursHelper.formatToday(storeHours)) != null) {
                    hasOpeningHours = todayHours.length() > 0;
                } else {
                    hasOpeningHours = null;
                }
                StoreFinderDetailsDisplayedEvent event = new StoreFinderDetailsDisplayedEvent(provider, storeTitle, storeAddress, lng, lat, id, distanceValue, hasOpeningHours);
                detailsViewModel.analytics.report(event);
                app.logging.Logger2.a("StoreFinderDetailsViewModel: reporting store finder details displayed event");
            }
            ContactRows contactRows = new ContactRows(rows);
            state = new StoreFinderState.Content(header, openingHours, contactRows, location);
        } else {
            state = StoreFinderState.Empty.INSTANCE;
        }
        return state;
    }

    /**
     * Logs the error and emits a Failed outcome. Nothing is rethrown.
     */
    @Override
    public void c(final Exception error) {
        Bk.g_2 emitter = (Bk.g_2) viewModel;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emitter, "$emitter");
        app.logging.Logger2.e(error, F4.s_2.b("HuaweiTalveTorConnector::send failed with ", error.getMessage()));
        emitter.d(LoadState.Outcome.Failed.instance);
    }
}
