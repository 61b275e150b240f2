/*
 * Shows a sign-up form for a store card, lets the user prefill it from a phone contact or a
 * Facebook profile, validates it and sends it to the backend. onCreate resolves the store from the
 * PROVIDER_ID extra, then updateUI fills texts, banner and spinners from the first sign-up
 * provider. submit runs validate, builds a SignupRequest, and on success has the card validator
 * check the returned card before it is persisted and announced on the event bus. Leaving by Up,
 * Back, or after a stored card posts a SignupClosedEvent that lists which form fields were left
 * unfilled.
 */
package de.belnoza.ui.signup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.communication.dto.app_state.GalteVexProvider;
import de.belnoza.communication.dto.signup.SignupRequest;
import de.belnoza.communication.dto.signup.SignupRequestData;
import de.belnoza.communication.dto.signup.SignupRequestOptIns;
import de.belnoza.communication.dto.signup.SignupResponse;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.dagger.ForApplication;
import de.belnoza.events.cards.StoreCardCreatedEvent;
import de.belnoza.events.rewrite.RewriteRequestEvent;
import de.belnoza.events.signup.SignupClosedEvent;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.services.card_validator.CardValidator;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.signup.SignupService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.DatePickerView;
import de.belnoza.util.DateTimeHelper;
import de.belnoza.util.Lg;
import de.belnoza.util.SharedPrefHelper;
import de.belnoza.util.BelnozaInputHelper;
import de.belnoza.util.signup.ContactPicker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.inject.Inject;

import retrofit.RetrofitError;

@SuppressWarnings("unchecked")
public class SignupActivity extends BaseActivity {

    /**
     * Intent extra key holding the store id as a long; a missing extra reads as -1 and leaves
     * store null.
     */
    public static final String PROVIDER_ID = "PROVIDER_ID";

    @Inject
    SignupService signupService;

    @Inject
    StoreManager storeManager;

    @Inject
    StoreLogoService logoService;

    @Inject
    CardValidator validator;

    @Inject
    StoreCardManager cardManager;

    @Inject
    BelnozaBackend backend;

    @Inject
    AuthenticationManager auth;

    @ForApplication
    @Inject
    Context ctx;

    /**
     * Request code that onActivityResult matches to route the contact picker result; every other
     * code is forwarded to the Facebook session.
     */
    public static final int PICK_CONTACT_REQUEST = 31337;

    @InjectView(R.id.providerLogo)
    ImageView bannerImage;
    @InjectView(R.id.signup_tos_belnoza)
    CheckBox agbCheckbox;
    @InjectView(R.id.signup_tos_retailer)
    CheckBox contactCheckbox;
    @InjectView(R.id.description_title)
    TextView titleText;
    @InjectView(R.id.description)
    TextView descriptionText;
    @InjectView(R.id.signup_scrollview)
    ScrollView scrollView;

    @InjectView(R.id.signup_title_spinner)
    Spinner titleSpinner;
    @InjectView(R.id.signup_salutation_spinner)
    Spinner salutationSpinner;
    @InjectView(R.id.signup_forename)
    EditText forename;
    @InjectView(R.id.signup_surname)
    EditText surname;
    @InjectView(R.id.signup_street_and_number)
    EditText street;
    @InjectView(R.id.signup_address_additional)
    EditText addressAdditional;
    @InjectView(R.id.signup_plz)
    EditText postalCode;
    @InjectView(R.id.signup_city)
    EditText city;
    @InjectView(R.id.signup_mail)
    EditText mail;
    @InjectView(R.id.signup_telephone)
    EditText telephone;
    @InjectView(R.id.signup_birthday)
    DatePickerView birthday;

    /**
     * Stays null when no valid id was passed. submit then refuses to send, and the action bar
     * title and logo lookup are skipped.
     */
    private Store store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, otherwise Android throws when
        // the content is set.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.signup_layout);


        // The progress indicator starts hidden; submit turns it on, and every shown callback path
        // turns it off again.
        setSupportProgressBarIndeterminateVisibility(false);

        final Intent i = getIntent();
        if(i != null) {
            // Uses -1 as the default, matching the check below, so an absent extra skips the store
            // lookup.
            long id = i.getLongExtra(PROVIDER_ID, -1);
            Lg.d("signup for id " + id);
            if(id != -1)
                store = storeManager.getById(id);
        }

        // Runs after the store lookup because updateUI uses store for the action bar title and
        // logo.
        updateUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.signup_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so only an unmatched item id reports the event as not handled.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes the form as not requested, posting the event before finish().
                fireSignupClosedEvent(false);
                finish();
                break;
            case R.id.menu_button_finish:
                submit();
                break;
            case R.id.menu_button_picker:
                showPrefillDialog();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public void onBackPressed()
    {
        // Back also reports the form as closed without a card before the default handling finishes
        // the activity.
        fireSignupClosedEvent(false);
        super.onBackPressed();
    }

    private void showPrefillDialog() {

        // click handler for dialog
        DialogInterface.OnClickListener dCl = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == DialogInterface.BUTTON_NEGATIVE)
                    dialogInterface.dismiss();
                if (i == DialogInterface.BUTTON_NEUTRAL)
                    requestFacebookProfile();
                if (i == DialogInterface.BUTTON_POSITIVE)
                    pickContact();
            }
        };

        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("Formular ausfüllen")
                .setMessage("Du kannst das Formular mit einem Kontakt aus dem Telefonbuch oder deinem Facebook-Profil zum Ausfüllen des Formulares nutzen, um so Zeit zu sparen.")
                .setCancelable(true)
                .setNegativeButton("Abbrechen", dCl)
                .setNeutralButton("Facebook", dCl)
                .setPositiveButton("Kontakt", dCl)
                .create();

        alert.show();
    }

    private void requestFacebookProfile() {
        // With allowLoginUI true the SDK may show its login screen. The callback can fire on
        // several state changes, and a /me request is issued whenever it sees an open session.
        Session.openActiveSession(this, true, new Session.StatusCallback() {
            // callback when session changes state
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                if (session.isOpened()) {

                    // make request to the /me API
                    Request.newMeRequest(session, new Request.GraphUserCallback() {
                        @Override
                        public void onCompleted(GraphUser user, Response response) {
                            // A null user leaves the form untouched. Otherwise the names are set,
                            // the email property is used if present, else username plus
                            // "@facebook.com".
                            if (user != null) {
                                forename.setText(user.getFirstName());
                                surname.setText(user.getLastName());
                                String email;
                                if(user.getProperty("email") != null)
                                    email = (String) user.getProperty("email");
                                else
                                    email = user.getUsername() + "@facebook.com";

                                mail.setText(email);

                                try {
                                    if (user.getBirthday() != null) {
                                        // Birthdays come as month/day/year, so "07/04/1990"
                                        // becomes 4 July 1990. A parse failure is only logged and
                                        // the date picker keeps its value.
                                        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                                        Date date = format.parse(user.getBirthday());
                                        birthday.setDate(date);
                                    }
                                } catch (ParseException e) {
                                    Lg.e(e.toString());
                                }

                            }
                        }
                    }).executeAsync();
                }
            }
        });
    }

    private void pickContact() {
        // Intent.setType clears any data URI, so the picker is resolved by the postal-address MIME
        // type alone.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        intent.setType(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_TYPE);
        startActivityForResult(intent, PICK_CONTACT_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees the result first. Only PICK_CONTACT_REQUEST is handled here; every
        // other code goes to the active Facebook session so a login started by
        // requestFacebookProfile can complete.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICK_CONTACT_REQUEST:
                if (resultCode == RESULT_OK) {
                    // Get the URI that points to the selected contact
                    Uri contactUri = data.getData();
                    // ContactPicker returns the address parts under fixed keys. Each field is
                    // overwritten only for a non-null, non-empty value, so a contact without a
                    // city keeps whatever city was typed.
                    Bundle b = ContactPicker.getAddress(this, contactUri);

                    if (b.getString("firstname") != null && !b.getString("firstname").equals(""))
                        forename.setText(b.getString("firstname"));
                    if (b.getString("lastname") != null && !b.getString("lastname").equals(""))
                        surname.setText(b.getString("lastname"));
                    if (b.getString("street") != null && !b.getString("street").equals(""))
                        street.setText(b.getString("street"));
                    if (b.getString("postalCode") != null && !b.getString("postalCode").equals(""))
                        postalCode.setText(b.getString("postalCode"));
                    if (b.getString("city") != null && !b.getString("city").equals(""))
                        city.setText(b.getString("city"));
                }
                break;
            default:
                if (Session.getActiveSession() != null) {
                    Session.getActiveSession().onActivityResult(this, requestCode,
                            resultCode, data);
                }
                break;
        }
    }

    /**
     * Updates UI
     */
    private void updateUI() {

        // Update signup info and set name as title in action bar
        GalteVexProvider signupInfo = (GalteVexProvider) signupService.getSignupProviders().get(0);

        // Universal Image Loader fetches the banner URL and sets it on the view asynchronously.
        final ImageLoader loader = ImageLoader.getInstance();
        loader.displayImage(signupInfo.getBannerPicUrl(), bannerImage);

        // The terms text is HTML; LinkMovementMethod makes the links inside it tappable in the
        // checkbox label.
        String tosBelnozaText = signupInfo.getAgbText();
        agbCheckbox.setText(Html.fromHtml(tosBelnozaText));
        agbCheckbox.setMovementMethod(LinkMovementMethod.getInstance());

        contactCheckbox.setText(signupInfo.getContactText());
        titleText.setText(signupInfo.getTitle());
        descriptionText.setText(signupInfo.getDescriptionText());

        //Order of Spinner
        String[] MyExampleArray = getResources().getStringArray(R.array.salutation_items);
        // Hint spinner: getCount reports one less than the list holds, so the last entry is never
        // offered in the dropdown. When getView is asked for the position equal to getCount, it
        // shows that hidden entry as a grey hint. For example, a three-item array plus the hint
        // gives four entries, getCount 3, and index 3 shown as hint.
        ArrayAdapter spinnAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new ArrayList<String>(Arrays.asList(MyExampleArray))) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                if (position == getCount()) {
                    ((TextView)v.findViewById(android.R.id.text1)).setText("");
                    ((TextView)v.findViewById(android.R.id.text1)).setHint(getItem(getCount())); //"Hint to be displayed"
                }
                return v;
            }
            @Override
            public int getCount() {
                return super.getCount()-1; // you dont display last item. It is used as hint.
            }
        };
        // The hint is appended after the array entries so it becomes the hidden last item.
        // validate, getGender and setFieldsNotSet compare against this exact string.
        spinnAdapter.add("Anrede");
        spinnAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        salutationSpinner.setAdapter(spinnAdapter);
        // Selecting index getCount, one past the visible entries, makes the hint the initial
        // selection.
        salutationSpinner.setSelection(spinnAdapter.getCount());

        //order spinner
        MyExampleArray = getResources().getStringArray(R.array.title_items);
        spinnAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new ArrayList<String>(Arrays.asList(MyExampleArray))) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                if (position == getCount()) {
                    ((TextView)v.findViewById(android.R.id.text1)).setText("");
                    ((TextView)v.findViewById(android.R.id.text1)).setHint(getItem(getCount())); //"Hint to be displayed"
                }
                return v;
            }
            @Override
            public int getCount() {
                return super.getCount()-1; // you dont display last item. It is used as hint.
            }
        };
        // The title hint; submit and setFieldsNotSet treat this string, like an empty title, as no
        // title chosen.
        spinnAdapter.add("Titel");
        spinnAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        titleSpinner.setAdapter(spinnAdapter);
        titleSpinner.setSelection(spinnAdapter.getCount());

        // Fills mail only when it is still empty. A stored preference value is used if it exists
        // and contains '@'; otherwise the device's Google account mail from BelnozaInputHelper is
        // used.
        if(mail.getText().toString().equals(""))
        {
            String google = "";
            if(SharedPrefHelper.exists("stocloud_user", getApplicationContext()) &&
                    SharedPrefHelper.loadString("stocloud_user", getApplicationContext()).contains("@"))
            {
                google = SharedPrefHelper.loadString("stocloud_user", getApplicationContext());
            }
            else {
                google = BelnozaInputHelper.getGoogleAccountMail(getApplicationContext());
            }
            mail.setText(google);
        }
        colorizeActionBar();
        if (store != null)
            getSupportActionBar().setTitle(store.getName());

    }

    /**
     * Checks every field rather than stopping at the first failure, setting or clearing each
     * field's error. Because each failing check requests focus, the failing field checked last
     * keeps it; a short forename wins over a bad street. The rules are: both checkboxes checked,
     * birthday set, phone, city and street non-empty, postal code exactly five characters, email
     * valid per BelnozaInputHelper, names at least three characters ("Li" fails), and a salutation
     * other than the hint.
     */
    private boolean validate() {
        boolean valid = true;
        if (!contactCheckbox.isChecked()) {
            valid = false;
            contactCheckbox.setError("Sie müssen zustimmen, dass wir Sie kontaktieren dürfen.");
            contactCheckbox.requestFocus();
        } else {
            contactCheckbox.setError(null);
        }
        if (!agbCheckbox.isChecked()) {
            valid = false;
            agbCheckbox.setError("Sie müssen die AGB zur engelhorn Vorteilskarte und die Datenschutzbestimmungen von Belnoza akzeptieren.");
            agbCheckbox.requestFocus();
        } else {
            agbCheckbox.setError(null);
        }
        if (birthday.getDate() == null) {
            valid = false;
            birthday.setError("Wir benötigen Ihr Geburtsdatum.");
            birthday.requestFocus();
        } else {
            birthday.setError(null);
        }
        if (telephone.getText().length() == 0) {
            valid = false;
            telephone.setError("Wir benötigen Ihre Telefonnummer.");
            telephone.requestFocus();
        } else {
            telephone.setError(null);
        }
        if (city.getText().length() == 0) {
            valid = false;
            city.setError("Wir benötigen Ihre Stadt.");
            city.requestFocus();
        } else {
            city.setError(null);
        }
        if (postalCode.getText().length() != 5) {
            valid = false;
            postalCode.setError("Wir benötigen Ihre Postleitzahl.");
            postalCode.requestFocus();
        } else {
            postalCode.setError(null);
        }
        if (street.getText().length() == 0) {
            valid = false;
            street.setError("Wir benötigen Ihre Strasse.");
            street.requestFocus();
        } else {
            street.setError(null);
        }
        if (!BelnozaInputHelper.isValidEmail(mail.getText())) {
            valid = false;
            mail.setError("Wir benötigen eine valide E-Mail Adresse von Ihnen.");
            mail.requestFocus();
        } else {
            mail.setError(null);
        }
        if (surname.getText().length() < 3) {
            valid = false;
            surname.setError("Wir benötigen Ihren Nachnamen.");
            surname.requestFocus();
        } else {
            surname.setError(null);
        }
        if (forename.getText().length() < 3) {
            valid = false;
            forename.setError("Wir benötigen Ihren Vornamen.");
            forename.requestFocus();
        } else {
            forename.setError(null);
        }
        // The selected item is the hint string while nothing has been chosen. The selected view
        // may be null before layout, in which case no error is shown, but the form still counts as
        // invalid.
        if (salutationSpinner.getSelectedItem().toString().equals("Anrede")) {
            valid = false;
            View v = salutationSpinner.getSelectedView();
            if(v != null) {
                ((TextView) v).setError("Wir benötigen eine Anrede.");
                ((TextView) v).requestFocus();
            }
        } else {
            View v = salutationSpinner.getSelectedView();
            if(v != null) {
                ((TextView) v).setError(null);
            }
        }
        // Scrolls to a fixed vertical offset on every call, valid or not.
        scrollView.scrollTo(0, 831);
        return valid;
    }

    @OnClick(R.id.signup_submit_button)
    public void submit() {
        // A failed validation returns silently, leaving the field errors as the only feedback.
        if (validate()) {
            if (store == null) {
                Lg.e("No store found for signup provider");
                return;
            }
            // From here the indicator stays visible until a backend or validator callback hides
            // it.
            setSupportProgressBarIndeterminateVisibility(true);

            SignupRequestData data = new SignupRequestData();
            // Optional values become null: a title that is empty or still the hint, and an empty
            // additional address line. The birth date is formatted by DateTimeHelper, and the
            // country is fixed to DE.
            data.withSalutation(salutationSpinner.getSelectedItem().toString())
                    .withTitle(TextUtils.isEmpty(titleSpinner.getSelectedItem().toString()) || titleSpinner.getSelectedItem().toString().equals("Titel") ? null : titleSpinner.getSelectedItem().toString())
                    .withFirst_name(forename.getText().toString())
                    .withLast_name(surname.getText().toString())
                    .withStreet_address(street.getText().toString())
                    .withAddress_additional_info(!TextUtils.isEmpty(addressAdditional.getText().toString()) ? addressAdditional.getText().toString() : null)
                    .withPostal_code(postalCode.getText().toString())
                    .withCity(city.getText().toString())
                    .withEmail(mail.getText().toString())
                    .withPhone(telephone.getText().toString())
                    .withDate_of_birth(DateTimeHelper.formatDate(birthday.getDate()))
                    .withCountry("DE");

            SignupRequestOptIns opt_ins = new SignupRequestOptIns();

            // All three channel opt-ins follow the single contact checkbox.
            if (contactCheckbox.isChecked()) {
                opt_ins.setEmail(true);
                opt_ins.setPostal(true);
                opt_ins.setPhone(true);
            }
            else
            {
                opt_ins.setEmail(false);
                opt_ins.setPostal(false);
                opt_ins.setPhone(false);
            }


            SignupRequest request = new SignupRequest();
            // The backend identifies the provider by the store's id as a string.
            request.withProvider_id(store.getId().toString())
                    .withForm_data(data)
                    .withOpt_ins(opt_ins);

            // Retrofit 1 delivers callbacks on the Android main thread, so the views and dialogs
            // can be touched directly in them.
            backend.requestCard(auth.getCredentials(), request, new retrofit.Callback<SignupResponse>() {
                @Override
                public void success(final SignupResponse data, retrofit.client.Response response) {
                    // got card

                    // make sure we have some safety
                    final StoreCard card = new StoreCard();
                    // Builds the local card from the response: the store id is parsed from
                    // provider_id, so a non-numeric value throws NumberFormatException. The
                    // customer id becomes the input id and the label is empty.
                    card.setStoreId(Long.parseLong(data.getCard().getProvider_id()));
                    card.setInputId(data.getCard().getCustomer_id());
                    card.setCustomLabel("");

                    // now we validate if the card is genuine
                    Lg.d("Starting validation of received card");
                    // Validation failures are logged, hide the progress indicator and tell the user
                    // that the requested card could not be stored. The card is persisted only in
                    // validationDone.
                    validator.validate(card, store, new CardValidator.ValidationCb() {
                        @Override
                        public void validationErrMalformed() { Lg.e("Validation of sign-up card failed: malformed"); showCardValidationError(); }
                        @Override
                        public void validationErrInputIdRequired() { Lg.e("Validation of sign-up card failed: inputIdRequired"); showCardValidationError(); }
                        @Override
                        public void validationErrCustomLabel() { Lg.e("Validation of sign-up card failed: duplicate card"); showCardValidationError(); }
                        @Override
                        public void validationDone(final StoreCard card, final Store store, final CardValidator.OverrideMode overrideMode) {
                            // Receives the card and store from the validator and persists the card
                            // with cleared notes, zero clicks and zero last-used time before
                            // showing the server's alert.
                            Lg.d("Validation passed, storing card");
                            card.setNotes("");
                            card.setClicked(0);
                            card.setLastUsed(0L);
                            cardManager.persist(card);
                            setSupportProgressBarIndeterminateVisibility(false);
                            // display popup
                            AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                            // The dialog is not cancelable, so only OK proceeds. It posts the
                            // card-created and rewrite events, then reports the form as closed
                            // with a card, and finishes the activity.
                            builder.setTitle(data.getAlert().getTitle());
                            builder.setMessage(data.getAlert().getMessage());
                            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    eventBus.post(new StoreCardCreatedEvent(card, store));
                                    eventBus.post(new RewriteRequestEvent());
                                    fireSignupClosedEvent(true);
                                    finish();
                                }
                            });
                            builder.setCancelable(false);
                            builder.show();
                        }
                    }, CardValidator.OverrideMode.BARCODE_OVERRIDE);
                }
                @Override
                public void failure(RetrofitError error) {
                    // Only an error with an HTTP response gets a dialog. Its body is read line by
                    // line into one string, with newlines dropped, and shown as is. An IOException
                    // is logged and whatever was read so far is shown. Errors without a response
                    // are only logged.
                    if (error != null && error.getResponse() != null) {
                        retrofit.client.Response response = error.getResponse();
                        final int status = response.getStatus();
                        BufferedReader reader = null;
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        try {
                            reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                        } catch (IOException e) {
                            Lg.e(e.toString());
                        }
                        Lg.d("status: " + status);
                        final String result = sb.toString();
                        new AlertDialog.Builder(SignupActivity.this)
                                .setTitle("Validation Fehler")
                                .setMessage(result)
                                .create().show();
                    }
                    Lg.d("Failure while requesting card signup: "+error);
                    // Hidden for every failure, whether or not a dialog was shown.
                    setSupportProgressBarIndeterminateVisibility(false);
                }
            });
        }
    }
    /**
     * Used by the three validation error callbacks: the server has issued the card, but it is not
     * stored locally.
     */
    private void showCardValidationError() {
        setSupportProgressBarIndeterminateVisibility(false);
        new AlertDialog.Builder(this)
                .setTitle("Validation Fehler")
                .setMessage("Die Karte wurde beantragt, konnte aber nicht gespeichert werden.")
                .create().show();
    }
    /**
     * Builds the closing event with fixed provider and signup identifiers and acceptance set to
     * true. Gender comes from the salutation, the birthday is formatted or null, and postal code
     * and city are raw text. The missing-field list is added and the event is posted on the
     * inherited eventBus.
     */
    private void fireSignupClosedEvent(boolean isCardRequested)
    {
        SignupClosedEvent ev = new SignupClosedEvent();
        ev.setCardRequested(isCardRequested);
        ev.setProvider("engelhorn");

        ev.setProviderId("98");
        ev.setSignupId("engelhorn");
        ev.setIsAccepted(true);
        ev.setGender(getGender());
        ev.setBirthday((birthday.getDate() != null)?DateTimeHelper.formatDate(birthday.getDate()):null);
        ev.setPostal(postalCode.getText().toString());
        ev.setCity(city.getText().toString());
        setFieldsNotSet(ev);
        eventBus.post(ev);
    }
    /**
     * Applies the same rules as validate, with backend field names as keys, and also reports an
     * empty additional address line and an unset title, which validate does not require. An
     * unchecked contact box adds all three opt-in keys.
     */
    private void setFieldsNotSet(SignupClosedEvent ev)
    {
        if (forename.getText().length() < 3) {
            ev.addFieldNotSet("first_name");
        }
        if (surname.getText().length() < 3) {
            ev.addFieldNotSet("last_name");
        }
        if (!agbCheckbox.isChecked()) {
            ev.addFieldNotSet("opt_legal");
        }
        if (!contactCheckbox.isChecked()) {
            ev.addFieldNotSet("opt_email");
            ev.addFieldNotSet("opt_phone");
            ev.addFieldNotSet("opt_postal");
        }
        if (birthday.getDate() == null)
            ev.addFieldNotSet("date_of_birth");
        if (telephone.getText().length() == 0) {
            ev.addFieldNotSet("phone");
        }
        if(city.getText().length() == 0)
        {
            ev.addFieldNotSet("city");
        }
        if (postalCode.getText().length() != 5) {
            ev.addFieldNotSet("postal_code");
        }
        if (street.getText().length() == 0) {
            ev.addFieldNotSet("street_address");
        }
        if(addressAdditional.getText().length() == 0)
        {
            ev.addFieldNotSet("address_additional_info");
        }
        if (!BelnozaInputHelper.isValidEmail(mail.getText())) {
            ev.addFieldNotSet("email");
        }
        if (salutationSpinner.getSelectedItem().toString().equals("Anrede")) {
            ev.addFieldNotSet("salutation");
        }
        if (TextUtils.isEmpty(titleSpinner.getSelectedItem().toString()) || titleSpinner.getSelectedItem().toString().equals("Titel")) {
            ev.addFieldNotSet("title");
        }
    }
    /**
     * Maps "Herr" to male and "Frau" to female; any other selection, the hint included, gives an
     * empty string.
     */
    private String getGender()
    {
        return (salutationSpinner.getSelectedItem().toString().equals("Herr")? "male" : (salutationSpinner.getSelectedItem().toString().equals("Frau"))? "female":"");
    }
    /**
     * Asks the logo service for the store logo only when a store is known. It then gives the
     * action bar the dark translucent background and hides and shows it, leaving it visible.
     */
    private void colorizeActionBar() {
        Bitmap bmp = null;
        if (bmp == null && store != null) {
            logoService.getStoreLogo(store.getId());
        }
        Lg.d("colorizing actionbar");

        // semi-transparent black
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0xA6000000));

        getSupportActionBar().hide();
        getSupportActionBar().show();
    }
}
