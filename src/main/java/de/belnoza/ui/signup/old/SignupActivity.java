/*
 * Shows a card signup form whose labels, options and visible widgets come from a GalteVexProvider
 * looked up by the id in the launching intent. The user can prefill it from a Facebook profile or
 * a phone contact. The form is then validated and sent as a SignupRequest. onCreate loads the
 * signup info and its Store, then updateUI fills the texts and configures each widget through the
 * setup methods, which share getFormFieldFromSignupInfoForKey. On success the returned card goes
 * through CardValidator and, if valid, is persisted and announced. Home, back, the
 * already-have-a-card button and a validated signup each report a SignupClosedEvent built from the
 * form state.
 */
package de.belnoza.ui.signup.old;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.squareup.okhttp.Response;

import dagger.Lazy;

import de.belnoza.R;
import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.HttpCallback;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.communication.dto.app_state.GalteVexProvider;
import de.belnoza.communication.dto.app_state.FormField;
import de.belnoza.communication.dto.app_state.FormField.FormKey;
import de.belnoza.communication.dto.signup.SignupRequest;
import de.belnoza.communication.dto.signup.SignupRequestData;
import de.belnoza.communication.dto.signup.SignupRequestOptIns;
import de.belnoza.communication.dto.signup.SignupResponse;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.dagger.ForApplication;
import de.belnoza.events.cards.StoreCardCreatedEvent;
import de.belnoza.events.rewrite.RewriteRequestEvent;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.CardCreatedEvent;
import de.belnoza.services.analytics.events.SignupClosedEvent;
import de.belnoza.services.card_validator.CardValidator;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.image_loader.ImageLoaderOptions;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.signup.SignupService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.ui.cards.add.AddCardActivity;
import de.belnoza.ui.cloud.CloudActivity;
import de.belnoza.ui.parts.DatePickerView;
import de.belnoza.util.DateTimeHelper;
import de.belnoza.util.Lg;
import de.belnoza.util.SharedPrefHelper;
import de.belnoza.util.BelnozaInputHelper;
import de.belnoza.util.StocloudHelper;
import de.belnoza.util.signup.ContactPicker;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Signup form for one card provider. Which fields appear, their hints and their spinner options
 * all come from the GalteVexProvider selected by the SIGNUP_ID extra.
 */
public class SignupActivity extends BaseActivity {

    /**
     * Intent extra key whose value selects the signup info; onCreate finishes the activity when
     * the lookup yields null.
     */
    public static final String SIGNUP_ID = "SIGN_UP_ID";

    /**
     * Loaded once in onCreate. Most methods read it without a null check and rely on onCreate
     * having finished early when it is null.
     */
    private GalteVexProvider signupInfo;

    /**
     * Request code for the contact picker. onActivityResult treats every other code as a Facebook
     * session result.
     */
    public static final int PICK_CONTACT_REQUEST = 31337;

    @Inject
    StoreManager storeManager;

    @Inject
    StoreLogoService logoService;

    @Inject
    CardValidator validator;

    @Inject
    SignupService signupService;

    @Inject
    StoreCardManager cardManager;

    @Inject
    BelnozaBackend backend;

    @Inject
    AuthenticationManager auth;

    @Inject
    ImageLoader imageLoader;

    @ForApplication
    @Inject
    Context ctx;

    /**
     * Lazy, so Analytics is only created at the first analytics.get(), which happens when a close
     * or card-created event is triggered.
     */
    @Inject
    Lazy<Analytics> analytics;

    /**
     * The Store for the signup's provider. It stays null when the provider id is missing, empty or
     * not all digits, and submit then refuses to send.
     */
    Store store;

    @InjectView(R.id.banner_image)
    DynamicHeightImageView bannerImage;

    //Checkboxen - müssen ausgefüllt sein
    @InjectView(R.id.agb_checkbox)
    CheckBox agbCheckbox;

    @InjectView(R.id.contact_checkbox)
    CheckBox contactCheckbox;

    @InjectView(R.id.title)
    TextView titleText;

    @InjectView(R.id.description)
    TextView descriptionText;

    @InjectView(R.id.scrollView)
    ScrollView scrollView;

    //DropDowns
    @InjectView(R.id.title_spinner)
    Spinner titleSpinner;

    @InjectView(R.id.salutation_spinner)
    Spinner salutationSpinner;

    @InjectView(R.id.forename)
    EditText forename;

    @InjectView(R.id.surname)
    EditText surname;

    @InjectView(R.id.street)
    EditText street;

    @InjectView(R.id.address_additional)
    EditText addressAdditional;

    @InjectView(R.id.postal_code)
    EditText postalCode;

    @InjectView(R.id.city)
    EditText city;

    @InjectView(R.id.country_spinner)
    Spinner countrySpinner;

    @InjectView(R.id.mail)
    EditText mail;

    @InjectView(R.id.telephone)
    EditText telephone;

    @InjectView(R.id.birthday)
    DatePickerView birthday;

    @InjectView(R.id.welches_motorrad_spinner)
    Spinner welchesMotorradSpinner;

    @InjectView(R.id.closest_store_spinner)
    Spinner closestStoreSpinner;

    @InjectView(R.id.already_have_a_card)
    Button alreadyHaveACardButton;

    @InjectView(R.id.formLAyout)
    View formLAyout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // make sure we got our signup info
        Intent i = getIntent();
        // Without an intent or a matching signup info there is nothing to show, so the screen
        // closes before any UI is built.
        if (i != null) {
            String signUpId = i.getStringExtra(SIGNUP_ID);
            Lg.d("signup for id " + signUpId);
            signupInfo = signupService.getSignupBySignupId(signUpId);
            if (signupInfo != null) {
                // ensure we got a provider
                if (signupInfo.getProvider() != null && !TextUtils.isEmpty(signupInfo.getProvider().getId())
                        && TextUtils.isDigitsOnly(signupInfo.getProvider().getId())) {
                    // The emptiness and isDigitsOnly checks guard the parse: an id of "12" loads
                    // store 12, while an id like "abc" leaves store null.
                    store = storeManager.getById(Long.parseLong(signupInfo.getProvider().getId()));
                    Lg.d("signup provider " + store);
                }
            } else {
                finish();
                return;
            }
        } else {
            finish();
            return;
        }

        // Colouring is applied before the form is built; updateUI later clears the title text.
        colorizeActionBar();

        updateUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the prefill item that onOptionsItemSelected turns into the prefill dialog.
        getMenuInflater().inflate(R.menu.prefill, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True for the two handled items and false otherwise, so other items are left for other
        // handlers.
        boolean consumed = true;
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Up navigation counts as abandoning the form, so the close event reports no card
                // requested.
                fireSignupClosedEvent(false, null);
                finish();
                break;
            }
            case R.id.prefill_menu_item: {
                showPrefillDialog();
                break;
            }
            default: {
                consumed = false;
                break;
            }
        }
        return consumed;
    }

    @Override
    public void onBackPressed() {
        // Reported before super, which normally closes the activity.
        fireSignupClosedEvent(false, null);
        super.onBackPressed();
    }

    private void showPrefillDialog() {

        // One listener serves all three buttons and branches on which one was pressed.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The negative button only dismisses, neutral prefills from Facebook, and positive
                // prefills from a phone contact.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dialog.dismiss();
                }
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    requestFacebookProfile();
                }
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    pickContact();
                }
            }
        };

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Formular ausfüllen");
        String msg = "Du kannst das Formular mit einem Kontakt aus dem Telefonbuch oder deinem Facebook-Profil zum Ausfüllen des Formulares nutzen, um so Zeit zu sparen.";
        alertDialogBuilder.setMessage(msg).setCancelable(true).setNegativeButton("Abbrechen", listener)
                .setNeutralButton("Facebook", listener).setPositiveButton("Kontakt", listener);
        android.app.AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    final void requestFacebookProfile() {
        // Passing true lets the SDK show its login UI when no session is open. The callback checks
        // isOpened, so state changes that do not open the session do nothing.
        Session.openActiveSession(this, true, new Session.StatusCallback() {

            @Override
            public void call(Session session, SessionState state, Exception exception) {

                if (session.isOpened()) {
                    Request.GraphUserCallback cb = new Request.GraphUserCallback() {
                        @Override
                        public void onCompleted(GraphUser user, com.facebook.Response response) {
                            // With a null user nothing in the form is changed.
                            if (user != null) {
                                Lg.d("Facebook auth token received");
                                forename.setText(user.getFirstName());
                                surname.setText(user.getLastName());

                                String mailAddr = null;
                                if (user.getProperty("email") != null) {
                                    mailAddr = (String) user.getProperty("email");
                                } else {
                                    mailAddr = user.getUsername() + "@facebook.com";
                                }
                                mail.setText(mailAddr);

                                try {
                                    if (user.getBirthday() != null) {
                                        // Profile birthdays are parsed month first, as MM/dd/yyyy.
                                        // A string in another shape throws ParseException, which
                                        // is only logged, and the picker keeps its previous date.
                                        Date date = new SimpleDateFormat("MM/dd/yyyy").parse(user.getBirthday());
                                        birthday.setDate(date);
                                    }
                                } catch (ParseException e) {
                                    Lg.e(e.toString());
                                }
                            }
                        }
                    };
                    // Runs the profile request asynchronously; the form is filled only when cb is
                    // called.
                    Request.newMeRequest(session, cb).executeAsync();
                }
            }
        });
    }

    final void pickContact() {
        // Restricts the picker to postal address entries, so the returned URI can be read as an
        // address by ContactPicker.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        intent.setType(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_TYPE);
        startActivityForResult(intent, PICK_CONTACT_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first for every result; the routing below depends only on requestCode.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICK_CONTACT_REQUEST) {
            if (resultCode == RESULT_OK) {
                // data is only read for RESULT_OK, where the picker returns the chosen entry's
                // URI. Each value below is copied only when non-empty, so fields the contact lacks
                // keep what the user already typed.
                Bundle b = ContactPicker.getAddress(this, data.getData());
                if (b.getString("firstname") != null && !b.getString("firstname").equals("")) {
                    forename.setText(b.getString("firstname"));
                }
                if (b.getString("lastname") != null && !b.getString("lastname").equals("")) {
                    surname.setText(b.getString("lastname"));
                }
                if (b.getString("street") != null && !b.getString("street").equals("")) {
                    street.setText(b.getString("street"));
                }
                if (b.getString("postalCode") != null && !b.getString("postalCode").equals("")) {
                    postalCode.setText(b.getString("postalCode"));
                }
                if (b.getString("city") != null && !b.getString("city").equals("")) {
                    city.setText(b.getString("city"));

                }
            }
        } else {
            // Other request codes belong to the Facebook login started in requestFacebookProfile,
            // so they are forwarded to the active session if there is one.
            if (Session.getActiveSession() != null) {
                Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Shows the birthday picker with the field's label as hint when the provider defines
     * DATE_OF_BIRTH. getDatePickerForFormField returns null for a null field, so the picker is
     * only touched when the field exists.
     */
    private void setupDatePicker(FormKey key) {
        FormField ff = getFormFieldFromSignupInfoForKey(key);
        DatePickerView dpv = getDatePickerForFormField(ff);

        if (dpv != null) {
            if (ff == null) {
                // hide the picker if we didn't get a form field
                dpv.setVisibility(View.GONE);
            } else {
                // if we got a form field set the hint to it's label and show
                if (!TextUtils.isEmpty(ff.getLabel())) {
                    dpv.setHint(ff.getLabel());
                }
                // Afterwards, let the user fill in the details
                dpv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same pattern for text fields: a found field sets its label as hint, when non-empty, and
     * makes the EditText visible.
     */
    private void setupText(FormKey key) {
        FormField ff = getFormFieldFromSignupInfoForKey(key);
        EditText et = getEditTextForFormField(ff);

        if (et != null) {
            if (ff == null) {
                // hide the text if we didn't get a form field
                et.setVisibility(View.GONE);
            } else {
                // if we got a form field set the hint to it's label and show
                if (!TextUtils.isEmpty(ff.getLabel())) {
                    et.setHint(ff.getLabel());
                }
                // Afterwards, let the user fill in the details
                et.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Takes the spinner's options from the form field, or from the fallback arrays when the field
     * lists none, then installs an adapter whose last item is a hidden label slot. Example:
     * options Herr and Frau on an optional field become "", Herr, Frau, plus a trailing "", so
     * four items are stored. getCount reports 3, and selecting index 3 shows the label as a hint.
     */
    private void setupSpinner(FormKey key) {
        FormField ff = getFormFieldFromSignupInfoForKey(key);
        Spinner sp = getSpinnerForFormField(ff);
        if (sp != null) {
            List<String> options = null;
            if (ff == null) {
                // hide the spinner if we didn't get a form field
                sp.setVisibility(View.GONE);
            } else {
                // if we got a form field, get the options
                if (!ff.getOptions().isEmpty()) {
                    // either get the options from the signup info object
                    options = Arrays.asList(ff.getOptions()
                            .toArray(new String[ff.getOptions().size()]));
                } else {
                    // or use a hard-coded set of labels
                    options = getFallBackOptionsForSpinner(ff.getKey());
                    // if we don't even have fall back options hide the spinner
                    if (options.isEmpty()) {
                        // Only salutation and title have fallback options, so any other key
                        // without server options hides its spinner.
                        sp.setVisibility(View.GONE);
                        return;
                    }
                }

                // ok we have the options now. Create a copy of our
                // options list for the final (closure-related rules...)
                final List<String> finalOptions = new ArrayList<>(options);
                // and add an empty option if the form field is
                // optional
                if (ff.isOptional()) {
                    // Prepending "" gives optional fields a blank choice and shifts every option
                    // by one index. finalOptions is an ArrayList, so this insert and the adapter's
                    // add below can grow it, which a list from Arrays.asList could not.
                    finalOptions.add(0, "");
                }

                // now get the spinner's label from the signup info
                // object

                final String label;
                // The label falls back to a fixed German name per key; a key with neither a label
                // nor a fallback hides the spinner.
                if (!TextUtils.isEmpty(ff.getLabel())) {
                    // we got a label in the signup info object
                    // so use it
                    label = ff.getLabel();
                } else {
                    // we didn't get a label, so try to use a static
                    // one...
                    label = getFallBackLabel(ff.getKey());
                    // if we didn't get one, hide the spinner completely
                    if (TextUtils.isEmpty(label)) {
                        sp.setVisibility(View.GONE);
                        return;
                    }
                }

                // create a custom array adapter that shows the label
                // as hint on the hidden last item
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,
                        R.layout.spinner_option_layout, finalOptions) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {

                        View view = super.getView(position, convertView, parent);
                        view.setFocusable(true);
                        view.setFocusableInTouchMode(true);

                        // getCount is one less than the list size, so position getCount is the
                        // hidden trailing item. It only appears as the selected view, where its
                        // text is cleared and the label is shown as a hint.
                        if (position == getCount()) {
                            // if this is the label preview we show the
                            // label and use a label style hint
                            ((TextView) view.findViewById(R.id.spinner_label)).setText("");
                            ((TextView) view.findViewById(R.id.spinner_label))
                                    .setHint(label);
                        }
                        // the rest behaves like before
                        return view;
                    }

                    @Override
                    public int getCount() {
                        // Hides the trailing label slot from the dropdown: with four stored items,
                        // only positions 0 to 2 are offered.
                        return super.getCount() - 1;
                    }
                };

                // add an empty trailing item that holds the label;
                // getCount() hides it from the dropdown
                spinnerArrayAdapter.add("");

                // Dropdown rows use the platform layout, while the closed spinner uses
                // spinner_option_layout with its spinner_label view.
                spinnerArrayAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // and apply it to the spinner
                sp.setAdapter(spinnerArrayAdapter);

                // select the last item (which is the empty selection
                // item) to show the label
                sp.setSelection(spinnerArrayAdapter.getCount());
                sp.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Fallback option lists exist only for salutation and title; any other key gets an empty list,
     * which setupSpinner treats as hide.
     */
    private List<String> getFallBackOptionsForSpinner(String key) {
        if (FormKey.SALUTATION.getKey().equals(key)) {
            return Arrays.asList(getResources().getStringArray(R.array.salutations));
        } else if (FormKey.TITLE.getKey().equals(key)) {
            return Arrays.asList(getResources().getStringArray(R.array.titles));
        }

        return new ArrayList<String>();
    }

    /**
     * Returns "" for keys without a fallback, which setupSpinner also treats as hide.
     */
    private String getFallBackLabel(String key) {
        if (FormKey.SALUTATION.getKey().equals(key)) {
            return "Anrede";
        } else if (FormKey.TITLE.getKey().equals(key)) {
            return "Titel";
        } else if (FormKey.CLOSEST_STORE.getKey().equals(key)) {
            return "Nächstes Geschäft";
        } else if (FormKey.WELCHES_MOTORRAD.getKey().equals(key)) {
            return "Welches Motorrad";
        } else if (FormKey.COUNTRY.getKey().equals(key)) {
            return "Land";
        }
        return "";
    }

    /**
     * Maps a form field to its spinner through FormKey. A null field, an unknown key string or a
     * key that is not a spinner key all give null.
     */
    private Spinner getSpinnerForFormField(FormField ff) {
        Spinner sp = null;
        if (ff != null) {
            FormKey key = FormKey.fromKeyString(ff.getKey());
            if (key != null) {
                switch (key) {
                    case SALUTATION:
                        sp = salutationSpinner;
                        break;
                    case TITLE:
                        sp = titleSpinner;
                        break;
                    case COUNTRY:
                        sp = countrySpinner;
                        break;
                    case WELCHES_MOTORRAD:
                        sp = welchesMotorradSpinner;
                        break;
                    case CLOSEST_STORE:
                        sp = closestStoreSpinner;
                        break;
                    default: {
                        // pass
                    }
                }
            }
        }
        return sp;
    }

    /**
     * Same mapping for the text fields; keys of other widget types give null, so setupText ignores
     * them.
     */
    private EditText getEditTextForFormField(FormField ff) {
        EditText et = null;
        if (ff != null) {
            FormKey key = FormKey.fromKeyString(ff.getKey());
            if (key != null) {
                switch (key) {
                    case FIRST_NAME:
                        et = forename;
                        break;
                    case LAST_NAME:
                        et = surname;
                        break;
                    case STREET_ADDRESS:
                        et = street;
                        break;
                    case ADDRESS_ADDITIONAL_INFO:
                        et = addressAdditional;
                        break;
                    case POSTAL_CODE:
                        et = postalCode;
                        break;
                    case CITY:
                        et = city;
                        break;
                    case EMAIL:
                        et = mail;
                        break;
                    case PHONE:
                        et = telephone;
                        break;
                    default: {
                        // pass
                    }
                }
            }
        }

        return et;
    }

    /**
     * Only DATE_OF_BIRTH maps to a picker.
     */
    private DatePickerView getDatePickerForFormField(FormField ff) {
        DatePickerView dpv = null;

        if (ff != null) {
            FormKey key = FormKey.fromKeyString(ff.getKey());
            if (key != null) {
                switch (key) {
                    case DATE_OF_BIRTH:
                        dpv = birthday;
                        break;

                    default: {
                        // pass
                    }
                }
            }

        }

        return dpv;
    }

    /**
     * Search the signup info's form fields for signup info with the given key
     *
     * @param key the key to look for
     * @return the models of the form field with that key or null if none is found
     */
    private FormField getFormFieldFromSignupInfoForKey(FormKey key) {
        // Linear scan in the server's field order. The first field whose key string equals the
        // FormKey's key wins, so later duplicates are ignored.
        for (FormField ff : signupInfo.getForm_fields()) {
            if (ff.getKey().equals(key.getKey())) {
                return ff;
            }
        }
        return null;
    }

    private void updateUI() {
        // The already-have-a-card button is shown for one specific provider id and hidden for all
        // others.
        if (signupInfo.getProvider().getId().equals("98")) {
            alreadyHaveACardButton.setVisibility(View.VISIBLE);
        } else {
            alreadyHaveACardButton.setVisibility(View.GONE);
        }

        String headerPicUrl = signupInfo.getHeader_pic().getUrl();
        // An empty URL skips the banner. The ratio is height divided by width, e.g. a 600 by 200
        // header gives 200 / 600 = 0.333, which is passed to the banner view as its height ratio.
        if (!"".equals(headerPicUrl)) {
            double ratio = ((1.0 * signupInfo.getHeader_pic().getHeight()) / (1.0 * signupInfo.getHeader_pic().getWidth()));
            Lg.d("W:" + signupInfo.getHeader_pic().getHeight() + " H:"
                    + signupInfo.getHeader_pic().getWidth() + "Ratio: " + ratio);
            bannerImage.setHeightRatio(ratio);

            imageLoader.displayImage(headerPicUrl, bannerImage, ImageLoaderOptions.FADE_IN);
        }

        String agbText = signupInfo.getAgbText();
        // The terms text is HTML; LinkMovementMethod makes the links inside the checkbox label
        // clickable.
        agbCheckbox.setText(Html.fromHtml(agbText));
        agbCheckbox.setMovementMethod(LinkMovementMethod.getInstance());
        // The contact text is set as plain text, unlike the HTML terms text.
        contactCheckbox.setText(signupInfo.getContactText());
        titleText.setText(signupInfo.getTitle());
        descriptionText.setText(signupInfo.getDescriptionText());

        // Each setup call is independent and only reads signupInfo plus its own widget.
        setupSpinner(FormKey.SALUTATION);
        setupSpinner(FormKey.TITLE);

        setupText(FormKey.FIRST_NAME);
        setupText(FormKey.LAST_NAME);

        setupText(FormKey.STREET_ADDRESS);
        setupText(FormKey.ADDRESS_ADDITIONAL_INFO);
        setupText(FormKey.POSTAL_CODE);
        setupText(FormKey.CITY);
        setupSpinner(FormKey.COUNTRY);

        setupText(FormKey.EMAIL);
        setupText(FormKey.PHONE);

        setupDatePicker(FormKey.DATE_OF_BIRTH);

        setupSpinner(FormKey.CLOSEST_STORE);
        setupSpinner(FormKey.WELCHES_MOTORRAD);

        // Mail is prefilled only while the field is empty. A stored stocloud_user value containing
        // "@" is preferred; otherwise the address from BelnozaInputHelper.getGoogleAccountMail is
        // used.
        if (mail.getText().toString().equals("")
                && SharedPrefHelper.exists("stocloud_user", getApplicationContext())
                && SharedPrefHelper.loadString("stocloud_user", getApplicationContext()).contains("@")) {
            mail.setText(SharedPrefHelper.loadString("stocloud_user", getApplicationContext()));
        } else if (mail.getText().toString().equals("")) {
            mail.setText(BelnozaInputHelper.getGoogleAccountMail(getApplicationContext()));
        }

        getSupportActionBar().setTitle("");
    }

    private void focusView(View firstError) {
        final View finalView = firstError;
        // The focus request is posted to the scroll view, so it runs after the current UI work
        // instead of inside validate.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                finalView.requestFocus();
            }
        });
    }

    /**
     * Checks each rule and sets or clears the error on its widget, so errors from an earlier
     * attempt disappear once fixed. Every failing check overwrites firstError, so the failing one
     * checked last gets focus: with both city and forename invalid, forename is focused.
     */
    private boolean validate() {
        View firstError = null;
        boolean ret = false;

        // The two checkboxes are required whatever form fields the provider defines.
        if (!contactCheckbox.isChecked()) {
            contactCheckbox.setError("Sie müssen zustimmen, dass wir Sie kontaktieren dürfen.");
            firstError = contactCheckbox;
        } else {
            contactCheckbox.setError(null);
        }

        if (!agbCheckbox.isChecked()) {
            agbCheckbox
                    .setError("Sie müssen die AGB zur Vorteilskarte und die Datenschutzbestimmungen von Kartenwerk akzeptieren.");
            firstError = agbCheckbox;
        } else {
            agbCheckbox.setError(null);
        }

        // Each remaining check applies whenever the provider defines the field; isOptional is not
        // consulted here.
        if (getFormFieldFromSignupInfoForKey(FormKey.DATE_OF_BIRTH) != null && birthday.getDate() == null) {
            birthday.setError("Wir benötigen Ihr Geburtsdatum.");
            firstError = birthday;
        } else {
            birthday.setError(null);

        }

        if (getFormFieldFromSignupInfoForKey(FormKey.PHONE) != null && telephone.getText().length() == 0) {
            telephone.setError("Wir benötigen Ihre Telefonnummer.");
            firstError = telephone;
        } else {
            telephone.setError(null);
        }

        if (getFormFieldFromSignupInfoForKey(FormKey.CITY) != null && city.getText().length() == 0) {
            city.setError("Wir benötigen Ihre Stadt.");
            firstError = city;
        } else {
            city.setError(null);
        }

        // The postal code must be exactly five characters, so both "1234" and "123456" fail; the
        // characters themselves are not checked.
        if (getFormFieldFromSignupInfoForKey(FormKey.POSTAL_CODE) != null && postalCode.getText().length() != 5) {
            postalCode.setError("Wir benötigen Ihre Postleitzahl.");
            firstError = postalCode;
        } else {
            postalCode.setError(null);
        }

        if (getFormFieldFromSignupInfoForKey(FormKey.STREET_ADDRESS) != null && street.getText().length() == 0) {
            street.setError("Wir benötigen Ihre Strasse.");
            firstError = street;
        } else {
            street.setError(null);
        }

        if (getFormFieldFromSignupInfoForKey(FormKey.EMAIL) != null && !BelnozaInputHelper.isValidEmail(mail.getText())) {
            mail.setError("Wir benötigen eine valide E-Mail Adresse von Ihnen.");
            firstError = mail;
        } else {
            mail.setError(null);
        }

        // Names shorter than three characters fail, so a two-letter name such as "Li" is rejected.
        if (getFormFieldFromSignupInfoForKey(FormKey.LAST_NAME) != null && surname.getText().length() < 3) {
            surname.setError("Wir benötigen Ihren Nachnamen.");
            firstError = surname;
        } else {
            surname.setError(null);
        }

        if (getFormFieldFromSignupInfoForKey(FormKey.FIRST_NAME) != null && forename.getText().length() < 3) {
            forename.setError("Wir benötigen Ihren Vornamen.");
            firstError = forename;
        } else {
            forename.setError(null);
        }

        // An empty string is either the blank option of an optional field or the hidden label
        // slot, so both count as no salutation chosen.
        if (getFormFieldFromSignupInfoForKey(FormKey.SALUTATION) != null && salutationSpinner.getSelectedItem().toString().equals("")) {
            ((TextView) salutationSpinner.getSelectedView()).setError("Wir benötigen Ihre Anrede.");
            firstError = salutationSpinner;
        } else if (salutationSpinner.getSelectedView() != null) {
            ((TextView) salutationSpinner.getSelectedView()).setError(null);
        }

        // Returns true only when no rule failed.
        if (firstError == null) {
            ret = true;
        } else {
            focusView(firstError);
        }

        return ret;
    }

    @OnClick(R.id.already_have_a_card)
    public void onAlreadyHasACardClicked() {
        // Reported as not requested, with an action naming the switch to adding an existing card.
        fireSignupClosedEvent(false, "add plastic card");
        Intent i = new Intent(this, AddCardActivity.class);
        i.putExtra("PROVIDER_ID", signupInfo.getProvider().getId());
        startActivity(i);
        // Finishing after the start keeps this form off the back stack once AddCardActivity is
        // shown.
        finish();
    }

    @OnClick(R.id.send_signup_button)
    public void checkStocloud() {
        // A cloud login is required before submitting. Without it the dialog offers to open
        // CloudActivity, and the form stays open so the user can send again afterwards.
        if (StocloudHelper.isUserLoggedIn(getApplicationContext())) {
            submit();
        } else {
            new AlertDialog.Builder(this).setTitle("Cloud Account benötigt")
                    .setMessage("Du musst einen Kartenwerk Cloud Account haben, um eine Karte online zu beantragen.")
                    .setNegativeButton("Nein, Danke!", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).setPositiveButton("Anmelden", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(SignupActivity.this, CloudActivity.class);
                    startActivity(i);
                }
            }).create().show();
        }
    }

    /**
     * Maps null and "" to null, so blank fields are sent as absent while any non-empty text is
     * kept.
     */
    private String nullifyIfEmpty(String toNullify) {
        return TextUtils.isEmpty(toNullify) ? null : toNullify;
    }

    /**
     * Stops the progress indicator and tells the user that the received card could not be stored.
     */
    private void showCardValidationError() {
        setSupportProgressBarIndeterminateVisibility(false);
        AlertDialog.Builder msgBox = new AlertDialog.Builder(this);
        msgBox.setTitle("Validation Fehler");
        msgBox.setMessage("Die Karte wurde beantragt, konnte aber nicht gespeichert werden.");
        msgBox.create().show();
    }

    /**
     * Does nothing unless validate passes and the provider's Store is known. Otherwise it reads
     * every widget, sends the request asynchronously and keeps the progress indicator on until a
     * callback stops it.
     */
    public void submit() {
        if (validate()) {
            if (store == null) {
                Lg.e("No store found for signup provider");
                return;
            }

            // Turned on only after both guards pass, so an early return never leaves it running.
            setSupportProgressBarIndeterminateVisibility(true);

            // plain text
            String theForename = forename.getText().toString();
            String theSurname = surname.getText().toString();
            String theStreet = street.getText().toString();

            String addtionalAddress = null; // for the optional field
            // The optional extra address line may be empty and is then sent as null through
            // nullifyIfEmpty.
            if (addressAdditional.getText() != null) {
                addtionalAddress = addressAdditional.getText().toString();
            }

            String thePostcode = postalCode.getText().toString();
            String theCity = city.getText().toString();
            String theMail = mail.getText().toString();
            String theTelephone = telephone.getText().toString();
            String theDate = DateTimeHelper.formatDate(birthday.getDate());

            String welchesMotorrad = null;
            // getSelectedItem gives null when the spinner has no adapter or no items; that case is
            // sent as null.
            if (welchesMotorradSpinner.getSelectedItem() != null) {
                welchesMotorrad = welchesMotorradSpinner.getSelectedItem().toString();
            }
            String closestStore = null;
            if (closestStoreSpinner.getSelectedItem() != null) {
                closestStore = closestStoreSpinner.getSelectedItem().toString();
            }

            // Title and the other spinner and text values go through nullifyIfEmpty, so the blank
            // option of an optional spinner is sent as absent. The country is always sent as "DE",
            // whatever countrySpinner shows.
            SignupRequestData rd = new SignupRequestData()
                    .withSalutation(this.salutationSpinner.getSelectedItem() != null ? this.salutationSpinner.getSelectedItem().toString() : null)
                    .withTitle(nullifyIfEmpty(this.titleSpinner.getSelectedItem() != null ? this.titleSpinner.getSelectedItem().toString() : null))
                    .withFirst_name(nullifyIfEmpty(theForename))
                    .withLast_name(nullifyIfEmpty(theSurname))
                    .withStreet_address(nullifyIfEmpty(theStreet))
                    .withAddress_additional_info(nullifyIfEmpty(addtionalAddress))
                    .withPostal_code(nullifyIfEmpty(thePostcode))
                    .withCity(nullifyIfEmpty(theCity))
                    .withEmail(nullifyIfEmpty(theMail))
                    .withPhone(nullifyIfEmpty(theTelephone))
                    .withDate_of_birth(nullifyIfEmpty(theDate))
                    .withWelches_motorrad(nullifyIfEmpty(welchesMotorrad))
                    .withClosest_Store(nullifyIfEmpty(closestStore))
                    .withCountry("DE");

            SignupRequestOptIns opt_ins = new SignupRequestOptIns();
            // One contact checkbox drives all three opt-ins together.
            if (this.contactCheckbox.isChecked()) {
                opt_ins.setEmail(true);
                opt_ins.setPostal(true);
                opt_ins.setPhone(true);
            } else {
                opt_ins.setEmail(false);
                opt_ins.setPostal(false);
                opt_ins.setPhone(false);
            }

            // The provider id sent is the Store's id, which onCreate parsed from the same provider
            // id.
            SignupRequest r = new SignupRequest().withProvider_id(store.getId().toString()).withForm_data(rd).withOpt_ins(opt_ins);

            // The request goes to the form URL from the signup info. Each outcome below ends by
            // stopping the progress indicator, directly or through showCardValidationError.
            this.signupService.requestCard(signupInfo.getFormUrl(), r, new HttpCallback<SignupResponse>() {

                @Override
                public void success(final SignupResponse response, Response response2) {
                    // we got a successful request
                    StoreCard storeCard = new StoreCard();
                    // The card's store id is parsed as a long from the response's provider id. The
                    // customer id becomes the card's input id, and the label is left empty.
                    storeCard.setStoreId(Long.parseLong(response.getCard().getProvider_id()));
                    storeCard.setInputId(response.getCard().getCustomer_id());
                    storeCard.setCustomLabel("");

                    Lg.d("Starting validation of received card");

                    // The error callbacks log, stop the progress indicator and show a dialog; on
                    // any of them the card is not persisted.
                    validator.validate(storeCard, store, new CardValidator.ValidationCb() {
                        @Override
                        public void validationErrMalformed() {
                            Lg.e("Validation of sign-up card failed: malformed");
                            showCardValidationError();
                        }

                        @Override
                        public void validationErrInputIdRequired() {
                            Lg.e("Validation of sign-up card failed: inputIdRequired");
                            showCardValidationError();
                        }

                        @Override
                        public void validationErrCustomLabel() {
                            Lg.e("Validation of sign-up card failed: duplicate card");
                            showCardValidationError();

                        }

                        @Override
                        public void validationDone(StoreCard card, Store store, CardValidator.OverrideMode usedMode) {
                            // Only this callback stores the card. Notes and usage counters are
                            // reset, then the card is persisted before any event about it goes
                            // out.
                            Lg.d("Validation passed, storing card");
                            card.setNotes("");
                            card.setClicked(0);
                            card.setLastUsed(0L);
                            cardManager.persist(card);

                            // eventBus comes from BaseActivity. The card-created and rewrite
                            // events are posted only after persist returns.
                            eventBus.post(new StoreCardCreatedEvent(card, store));

                            // If no close event ran before, this is where the Lazy Analytics is
                            // first created.
                            analytics.get().trigger(new CardCreatedEvent(card, store, false));

                            eventBus.post(new RewriteRequestEvent());

                            // signup closed also equals card created
                            fireSignupClosedEvent(true, null);

                            setSupportProgressBarIndeterminateVisibility(false);

                            AlertDialog.Builder msgBox = new AlertDialog.Builder(SignupActivity.this);
                            // Title and message of the final dialog come from the server response.
                            msgBox.setTitle(response.getAlert().getTitle());
                            msgBox.setMessage(response.getAlert().getMessage());
                            msgBox.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            // The alert cannot be dismissed by back or an outside tap; only OK
                            // closes it, and that finishes the activity.
                            msgBox.setCancelable(false);
                            msgBox.show();
                        }
                    }, CardValidator.OverrideMode.BARCODE_OVERRIDE);
                }

                @Override
                public void failure(Response response) {

                    // A null response skips the dialog; otherwise the raw response body is shown
                    // as the message. Reading the body can throw IOException, which is only
                    // logged.
                    if (response != null) {
                        try {
                            String body = response.body().string();
                            AlertDialog.Builder msgBox = new AlertDialog.Builder(SignupActivity.this);
                            msgBox.setTitle("Validation Fehler");
                            msgBox.setMessage(body);
                            msgBox.create().show();
                        } catch (IOException e) {
                            Lg.e("Error while getting signup response: " + e.getMessage());
                        }
                    }

                    // Runs in every failure case, also when the body could not be read, so the
                    // indicator always stops.
                    Lg.d("Failure while requesting card signup: " + (response != null ? response.message() : null));
                    setSupportProgressBarIndeterminateVisibility(false);
                }

                @Override
                public void error(Exception e) {
                    // Exceptions from the request are only logged; the user sees no dialog, just
                    // the indicator stopping.
                    Lg.d("Error while requesting card signup: " + e.getMessage());
                    setSupportProgressBarIndeterminateVisibility(false);
                }
            });
        }
    }

    /**
     * Builds a SignupClosedEvent from signupInfo and the current form state and triggers it. Among
     * the callers, isCardRequested is true only after successful card validation, and action is
     * non-null only for the already-have-a-card button.
     */
    final void fireSignupClosedEvent(boolean isCardRequested, String action) {
        SignupClosedEvent event = new SignupClosedEvent(signupInfo);

        event.setCardRequested(isCardRequested);
        event.setProvider(signupInfo.getProvider());
        event.setSignupId(signupInfo.getId());
        // Always reported as accepted, whatever the checkboxes show; unchecked terms appear as
        // opt_legal in the fields-not-set list instead.
        event.setIsAccepted(true);

        event.setGender(getGender());
        // A birthday is formatted only when one is picked; otherwise null is reported.
        event.setBirthday(birthday.getDate() != null ? DateTimeHelper.formatDate(birthday.getDate()) : null);
        event.setPostal(postalCode.getText().toString());
        event.setCity(city.getText().toString());

        // Filled from the current widget values before the optional action is added.
        setFieldsNotSet(event);

        // if we triggered the signup-close by clicking on the "already have card" button
        // then we can also set an action describing that the user "added a plastic card"
        if (action != null) {
            event.setAction(action);
        }

        analytics.get().trigger(event);

    }

    /**
     * Applies the same thresholds as validate: names of at least three characters, a
     * five-character postal code and a valid email. Unlike validate, it checks every field whether
     * or not the provider's form defines it, and it also covers the extra address line and title.
     */
    private void setFieldsNotSet(SignupClosedEvent event) {
        if (forename.getText().length() < 3) {
            event.addFieldNotSet("first_name");
        }

        if (surname.getText().length() < 3) {
            event.addFieldNotSet("last_name");
        }

        if (!agbCheckbox.isChecked()) {
            event.addFieldNotSet("opt_legal");
        }

        if (!contactCheckbox.isChecked()) {
            // this sets all opt_in related information to not set.
            event.addFieldNotSet("opt_email");
            event.addFieldNotSet("opt_phone");
            event.addFieldNotSet("opt_postal");
        }

        if (birthday.getDate() == null) {
            event.addFieldNotSet("date_of_birth");
        }

        if (telephone.getText().length() == 0) {
            event.addFieldNotSet("phone");
        }

        if (city.getText().length() == 0) {
            event.addFieldNotSet("city");
        }

        if (postalCode.getText().length() != 5) {
            event.addFieldNotSet("postal_code");
        }

        if (street.getText().length() == 0) {
            event.addFieldNotSet("street_address");
        }

        // The extra address line has no rule in validate, so only this report notes it as missing.
        if (addressAdditional.getText().length() == 0) {
            event.addFieldNotSet("address_additional_info");
        }

        if (!BelnozaInputHelper.isValidEmail(mail.getText())) {
            event.addFieldNotSet("email");
        }

        // Salutation counts as unset when nothing or an empty item is selected.
        if (salutationSpinner.getSelectedItem() == null || TextUtils.isEmpty(salutationSpinner.getSelectedItem().toString())) {
            event.addFieldNotSet("salutation");
        }

        if (titleSpinner.getSelectedItem() == null || TextUtils.isEmpty(titleSpinner.getSelectedItem().toString())) {
            event.addFieldNotSet("title");
        }
    }

    /**
     * Maps the selected salutation to a gender: "Herr" gives "male", "Frau" gives "female", and
     * anything else gives "". String.valueOf turns a null selection into "null", so it cannot
     * throw and also yields "".
     */
    private String getGender() {
        return String.valueOf(salutationSpinner.getSelectedItem()).equals("Herr") ? "male"
                : String.valueOf(salutationSpinner.getSelectedItem()).equals("Frau") ? "female" : "";
    }

    private void colorizeActionBar() {
        Lg.d("colorizing actionbar");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0xff393939));
        setStatusBarColor(0xff393939);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    public void finish() {
        // Every finish of this activity plays the custom exit animation, which is set right after
        // super.finish as overridePendingTransition requires.
        super.finish();
        overridePendingTransition(0, R.anim.anim_flip_fade_and_zoom_out);
    }

}
