/*
 * Presents one address as a sign-up form field with two modes: a single autocomplete input that
 * suggests places, and a manual panel of eight address-part inputs. The constructor inflates the
 * layout, binds a SignupAddressHolder to it, and wires the buttons, location and place listener
 * before choosing the starting mode. Picking a suggestion feeds the place's details through
 * AddressHelper into setState, which fills the manual inputs and switches to that panel. getState
 * reads those same inputs back into a UserData.Address. setError and hasError work on the
 * TextInputLayout around each input, keyed by fixed sub-ids.
 */
package de.belnoza.ui.cards.signup.models;

import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.seatgeek.placesautocomplete.OnPlaceSelectedListener;
import com.seatgeek.placesautocomplete.PlacesAutocompleteTextView;
import com.seatgeek.placesautocomplete.a;

import de.belnoza.common.Translation;
import de.belnoza.common.services.UserData;
import de.belnoza.services.location.BelnozaLocation;
import de.belnoza.services.signup.model.AddressHelper;
import de.belnoza.services.signup.model.SignupError;
import de.belnoza.services.signup.model.config.fields.AddressFieldConfig;
import de.belnoza.services.signup.model.config.fields.SignupFieldConfig;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.signup.SignUpFieldInflater;
import de.belnoza.util.TextInputLayoutErrorHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DiagnosticLog;
import unnamed.Place;
import unnamed.PlaceDetails;

public class AddressModel implements SignupInputField<UserData.Address> {
    /**
     * The holder is built from the freshly inflated view before initializeHolder runs, since every
     * setup step reaches the views through it; preference may be null, in which case no location
     * or radius is set.
     */
    public AddressModel(AddressFieldConfig config, BelnozaLocation preference, boolean initializedMode, SignUpFieldInflater inflater) {
        this.config = config;
        this.view = inflater.inflate(R.layout.signup_field_address);
        this.holder = new SignupAddressHolder(this.view);
        initializeHolder(holder, config, preference);
        // With false, the expand and collapse buttons are hidden and the manual panel opens for
        // direct typing. With true, the suggestion input opens and the buttons keep the visibility
        // the layout declares.
        if (!initializedMode) {
            holder.showExpandCollapseButtons(false);
            holder.showAddressDetailMode();
        } else {
            holder.showAddressSuggestMode();
        }
    }

    @Override
    public SignupFieldConfig getConfig() {
        return config;
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Reads all eight manual inputs, trimming each, whether or not the panel or a given layout is
     * visible. Blank inputs become empty strings, not null, in the result. For example, only "
     * 12345 " in postal code gives an Address with postalCode "12345" and the other seven parts
     * "".
     */
    @Override
    public UserData.Address getState() {
        String adminArea = holder.adminAreaField.getText().toString().trim();
        String subAdminArea = holder.subAdminAreaField.getText().toString().trim();
        String locality = holder.localityField.getText().toString().trim();
        String subLocality = holder.subLocalityField.getText().toString().trim();
        String thoroughfare = holder.thoroughfareField.getText().toString().trim();
        String subThoroughfare = holder.subThoroughfareField.getText().toString().trim();
        String postalCode = holder.postalCodeField.getText().toString().trim();
        String countryName = holder.countryField.getText().toString().trim();
        // no address when every field is empty
        boolean isAddressEmpty = (TextUtils.isEmpty(adminArea) && TextUtils.isEmpty(subAdminArea) &&
                TextUtils.isEmpty(locality) && TextUtils.isEmpty(subLocality) &&
                TextUtils.isEmpty(thoroughfare) && TextUtils.isEmpty(subThoroughfare) &&
                TextUtils.isEmpty(postalCode) && TextUtils.isEmpty(countryName));
        // Returning null rather than an empty Address lets callers tell an untouched field from a
        // partly filled one; inputs holding only whitespace count as empty because of the trim
        // above.
        if (isAddressEmpty) {
            return null;
        } else {
            UserData.Address address = new UserData.Address();
            address.setAdminArea(adminArea);
            address.setSubAdminArea(subAdminArea);
            address.setLocality(locality);
            address.setSubLocality(subLocality);
            address.setThoroughfare(thoroughfare);
            address.setSubThoroughfare(subThoroughfare);
            address.setPostalCode(postalCode);
            address.setCountryName(countryName);
            return address;
        }
    }

    @Override
    public void setState(UserData.Address address) {
        if (address != null) {
            holder.adminAreaField.setText(address.getAdminArea());
            holder.subAdminAreaField.setText(address.getSubAdminArea());
            holder.localityField.setText(address.getLocality());
            holder.subLocalityField.setText(address.getSubLocality());
            holder.thoroughfareField.setText(address.getThoroughfare());
            holder.subThoroughfareField.setText(address.getSubThoroughfare());
            holder.postalCodeField.setText(address.getPostalCode());
            holder.countryField.setText(address.getCountryName());
            holder.showAddressDetailMode();
        } else {
            holder.adminAreaField.setText(null);
            holder.subAdminAreaField.setText(null);
            holder.localityField.setText(null);
            holder.subLocalityField.setText(null);
            holder.thoroughfareField.setText(null);
            holder.subThoroughfareField.setText(null);
            holder.postalCodeField.setText(null);
            holder.countryField.setText(null);
            holder.showAddressSuggestMode();
        }
    }

    @Override
    public void setError(List<SignupError> fieldErrors) {
        // Errors are keyed by sub-id; if two errors share a sub-id, the later one in the list
        // wins.
        Map<String, String> errors = new HashMap<>();
        if (!fieldErrors.isEmpty()) {
            for (SignupError error : fieldErrors) {
                errors.put(error.getSubId(), error.getMessage().getLocalisedTranslation());
            }
        }
        // user needs to switch to manual input mode to view error text
        holder.showAddressDetailMode();
        // Every layout is either given its error or cleared, so an empty list removes all earlier
        // errors; a sub-id outside these eight keys is not displayed on any layout.
        setErrorForField(holder.adminAreaLayout, errors.get("admin_area"));
        setErrorForField(holder.subAdminAreaLayout, errors.get("sub_admin_area"));
        setErrorForField(holder.localityLayout, errors.get("locality"));
        setErrorForField(holder.subLocalityLayout, errors.get("sub_locality"));
        setErrorForField(holder.thoroughfareLayout, errors.get("thoroughfare"));
        setErrorForField(holder.subThoroughfareLayout, errors.get("sub_thoroughfare"));
        setErrorForField(holder.postalCodeLayout, errors.get("postal_code"));
        setErrorForField(holder.countryLayout, errors.get("country_name"));
    }

    @Override
    public boolean hasError() {
        // True when at least one of the eight layouts shows non-empty error text, including
        // layouts hidden because the config gives them no key; null and "" both count as no error.
        return !(TextUtils.isEmpty(holder.adminAreaLayout.getError()) &&
                TextUtils.isEmpty(holder.subAdminAreaLayout.getError()) &&
                TextUtils.isEmpty(holder.localityLayout.getError()) &&
                TextUtils.isEmpty(holder.subLocalityLayout.getError()) &&
                TextUtils.isEmpty(holder.thoroughfareLayout.getError()) &&
                TextUtils.isEmpty(holder.subThoroughfareLayout.getError()) &&
                TextUtils.isEmpty(holder.postalCodeLayout.getError()) &&
                TextUtils.isEmpty(holder.countryLayout.getError())
        );
    }

    @Override
    public Class<UserData.Address> getType() {
        return UserData.Address.class;
    }

    private final AddressFieldConfig config;
    private final View view;
    private final SignupAddressHolder holder;

    /**
     * Handed to the autocomplete view together with the preferred location, and only when a
     * preference exists.
     */
    private static final long LOCATION_RADIUS_LOOKUP_METERS = 100000L; // 100km

    /**
     * Treats null and "" alike as no error, so a sub-id missing from the map in setError clears
     * that layout.
     */
    private static void setErrorForField(TextInputLayout layout, String error) {
        if (TextUtils.isEmpty(error)) {
            TextInputLayoutErrorHelper.clearError(layout);
        } else {
            TextInputLayoutErrorHelper.setError(layout, error);
        }
    }

    /**
     * The config title serves twice, as the label in the collapsed header and as the hint of the
     * suggestion input. For an optional field the hint goes through the signup_field_optional
     * format string with the title as its argument; a required field shows the bare title.
     */
    private void initializeHolder(SignupAddressHolder holder, AddressFieldConfig config, BelnozaLocation preference) {
        holder.expandLessText.setText(config.getTitle().getLocalisedTranslation());
        String hintText = config.getTitle().getLocalisedTranslation();
        if (config.isOptional()) {
            hintText = holder.suggestionLayout.getContext().getString(R.string.signup_field_optional, hintText);
        }
        holder.suggestionLayout.setHint(hintText);

        // adjust button clickables
        holder.collapseButton.setOnClickListener(v -> {
            // setState(null) empties the manual inputs, so getState returns null afterwards; the
            // suggestion text is cleared as well so the old query does not stay behind.
            setState(null);
            holder.suggestionText.setText(null);
            holder.showAddressSuggestMode();
        });
        holder.expandButton.setOnClickListener(v -> {
            // A new Address is non-null, so setState switches to the manual panel and writes that
            // Address's values into the inputs.
            setState(new UserData.Address());
        });

        // set current location
        if (preference != null) {
            // Copies latitude, longitude, accuracy and time from the stored preference into an
            // android.location.Location, the type the autocomplete view takes.
            Location location = new Location("some provider");
            location.setLatitude(preference.getLatitude());
            location.setLongitude(preference.getLongitude());
            location.setAccuracy(preference.getAccuracy());
            location.setTime(preference.getTime());
            // Location and the 100 km radius are set only when a preference was passed; without
            // one the autocomplete view keeps whatever it had.
            holder.suggestionText.setCurrentLocation(location);
            holder.suggestionText.setRadiusMeters(LOCATION_RADIUS_LOOKUP_METERS);
        }

        // react on address selection
        holder.suggestionText.setOnPlaceSelectedListener(new OnPlaceSelectedListener() {
            @Override
            public void onPlaceSelected(Place place) {
                // The selected place is passed on with a callback whose two branches both end in
                // setState with a non-null or converted address.
                holder.suggestionText.a(place, new a() {
                    @Override
                    public void onSuccess(PlaceDetails placeDetails) {
                        // AddressHelper turns the details into a UserData.Address that is written
                        // into the manual inputs; a null result would instead clear them and
                        // return to the suggestion input.
                        AddressModel.this.setState(AddressHelper.createFromPlaceDetails(placeDetails));
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // On failure the throwable's message is logged and an empty Address is
                        // set, opening the manual panel so the user can type the address instead.
                        DiagnosticLog.error("AddressModel throws: " + throwable.getMessage());
                        AddressModel.this.setState(new UserData.Address());
                    }
                });
            }
        });

        // Each address part is shown only if the config's places keys give it a translation, which
        // becomes its hint; hidden parts are still read by getState and overwritten by setState.
        initializeDetailField(holder.thoroughfareLayout, config.getPlacesKeys().getThoroughfare());
        initializeDetailField(holder.subThoroughfareLayout, config.getPlacesKeys().getSubThoroughfare());
        initializeDetailField(holder.localityLayout, config.getPlacesKeys().getLocality());
        initializeDetailField(holder.subLocalityLayout, config.getPlacesKeys().getSubLocality());
        initializeDetailField(holder.postalCodeLayout, config.getPlacesKeys().getPostalCode());
        initializeDetailField(holder.subAdminAreaLayout, config.getPlacesKeys().getSubAdminArea());
        initializeDetailField(holder.adminAreaLayout, config.getPlacesKeys().getAdminArea());
        initializeDetailField(holder.countryLayout, config.getPlacesKeys().getCountryName());
    }

    /**
     * A null translation hides the layout with GONE, so it takes no space. Otherwise the layout is
     * made visible, undoing any earlier GONE, and the localised text becomes its hint.
     */
    private static void initializeDetailField(TextInputLayout layout, Translation translation) {
        if (translation != null) {
            layout.setVisibility(View.VISIBLE);
            layout.setHint(translation.getLocalisedTranslation());
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the address field's views, filled by ButterKnife.bind in the constructor; AddressModel
     * reads and writes these fields directly.
     */
    static class SignupAddressHolder {
        @BindView
        PlacesAutocompleteTextView suggestionText;
        @BindView
        AppCompatImageButton expandButton;
        @BindView
        LinearLayout suggestionLayoutLayout;
        @BindView
        TextInputLayout suggestionLayout;
        @BindView
        LinearLayout expandLessLayout;
        @BindView
        AppCompatImageButton collapseButton;
        @BindView
        TextView expandLessText;
        @BindView
        LinearLayout manualInputLayout;

        @BindView
        TextInputLayout countryLayout;
        @BindView
        TextInputLayout adminAreaLayout;
        @BindView
        TextInputLayout subAdminAreaLayout;
        @BindView
        TextInputLayout localityLayout;
        @BindView
        TextInputLayout subLocalityLayout;
        @BindView
        TextInputLayout thoroughfareLayout;
        @BindView
        TextInputLayout subThoroughfareLayout;
        @BindView
        TextInputLayout postalCodeLayout;

        @BindView
        AppCompatEditText countryField;
        @BindView
        AppCompatEditText adminAreaField;
        @BindView
        AppCompatEditText subAdminAreaField;
        @BindView
        AppCompatEditText localityField;
        @BindView
        AppCompatEditText subLocalityField;
        @BindView
        AppCompatEditText thoroughfareField;
        @BindView
        AppCompatEditText subThoroughfareField;
        @BindView
        AppCompatEditText postalCodeField;

        SignupAddressHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Both buttons share one visibility, and GONE rather than INVISIBLE means hidden buttons
         * free their space.
         */
        void showExpandCollapseButtons(boolean show) {
            expandButton.setVisibility(show ? View.VISIBLE : View.GONE);
            collapseButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        /**
         * The two modes are exclusive: each shows one container and hides the other with GONE.
         */
        void showAddressDetailMode() {
            suggestionLayoutLayout.setVisibility(View.GONE);
            manualInputLayout.setVisibility(View.VISIBLE);
        }

        void showAddressSuggestMode() {
            suggestionLayoutLayout.setVisibility(View.VISIBLE);
            manualInputLayout.setVisibility(View.GONE);
        }
    }
}
