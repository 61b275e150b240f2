/*
 * Shows a registration form that links a store card to a points service and submits the
 * credentials the user enters. onCreate loads the card from the intent's id and then its store,
 * and styles the screen; onResume asks the points service which credentials that store needs and
 * shows only those inputs. A register click first runs validateInput, then getParameterFromInput,
 * each of which walks the same required-field list again, and sends the resulting map through
 * registerPointsProvider. A successful result closes the screen; a failed result or an error shows
 * a toast.
 */
package de.belnoza.ui.cards.detail.fragments.card;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;

import de.belnoza.R;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.LorlaRaClosedEvent;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.points.PointsAPIService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.ui.cards.CardStyledActivity;
import de.belnoza.ui.parts.DatePickerView;
import de.belnoza.util.transitions.helper.TransitionSetupHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import unnamed.AndroidSchedulers;
import unnamed.Callback;
import unnamed.Observables;
import unnamed.Schedulers;

public class PointsActivity extends CardStyledActivity {

    /**
     * Injected services: scm and sm resolve the card and its store, pointsService lists the
     * required credentials and performs the registration, and analytics records the outcome. scm
     * and sm are used in onCreate, so they have to be set by then.
     */
    @Inject StoreManager sm;
    @Inject StoreCardManager scm;
    @Inject PointsAPIService pointsService;
    @Inject Analytics analytics;

    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.points_detail_header) View header;
    @InjectView(R.id.points_detail_registration_button) Button registerButton;
    @InjectView(R.id.points_detail_register_allow_checkbox) AppCompatCheckBox allowCheckbox;

    /**
     * Credential inputs: onResume shows only those named by the store's required fields, and
     * validation and submission read only those.
     */
    @InjectView(R.id.points_detail_registration_password) MaterialEditText passwordText;
    @InjectView(R.id.points_detail_registration_pin) EditText pinText;
    @InjectView(R.id.points_detail_registration_last_name) EditText lastNameText;
    @InjectView(R.id.points_detail_registration_postal_code) EditText postalCodeText;
    @InjectView(R.id.points_detail_registration_birthday) DatePickerView birthdayDatePicker;
    @InjectView(R.id.points_detail_registration_email) EditText emailText;
    @InjectView(R.id.points_detail_registration_phonenumber) EditText phonenumberText;
    @InjectView(R.id.points_detail_registration_cpf) EditText cpfText;
    @InjectView(R.id.points_detail_registration_username) EditText usernameText;
    @InjectView(R.id.points_detail_registration_creditcard) EditText creditcardText;


    /**
     * Both are set once in onCreate and read by each later step: store is the key for
     * getRequiredFields, and card is sent along with the credentials.
     */
    StoreCard card;
    Store store;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //init transition
        TransitionSetupHelper.forActivity(this)
                .checkWindowFlagsAreSet()
                .fixSharedElementTransitionForStatusAndNavigationBar();

        // Long.MIN_VALUE is used when the intent carries no card id. The next line calls
        // card.getStoreId() directly, so the caller has to pass the id of an existing card.
        final long cardId = getIntent().getLongExtra(INTENT_KEY_CARD_ID, Long.MIN_VALUE);
        card = scm.getById(cardId);
        store = sm.getById(card.getStoreId());

        // The layout is set before toolbar and header are used below, because those fields refer
        // to its views.
        setContentView(R.layout.points_detail_register_activity);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getColorPrimary()));
        setStatusBarColor(getColorPrimaryDark());
        header.setBackgroundColor(getColorPrimary());

        // The card's store may be absent; the toolbar then keeps its default title while the rest
        // of the styling still applies.
        if (store != null) {
            getSupportActionBar().setTitle(store.getName());
        }

        final int fgc = getAccentedTextColorForWhiteBg();
        colorize(fgc);
    }

    /**
     * Runs on every resume and only ever sets inputs to VISIBLE, so a field shown earlier stays
     * shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        List<PointsAPIService.Credential> requiredFields = pointsService.getRequiredFields(store);
        makeInputFieldVisibleForParameters(requiredFields);
    }

    /**
     * Maps each required credential to its input view and shows it. CUSTOMER_ID and BARCODE_ID
     * fall to default because their values come from the card, not from the user.
     */
    private void makeInputFieldVisibleForParameters(List<PointsAPIService.Credential> requiredFields) {
        for(PointsAPIService.Credential field : requiredFields) {
            switch (field) {
                case POSTAL_CODE:
                    postalCodeText.setVisibility(View.VISIBLE);
                    break;
                case PASSWORD:
                    passwordText.setVisibility(View.VISIBLE);
                    break;
                case PIN:
                    pinText.setVisibility(View.VISIBLE);
                    break;
                case LAST_NAME:
                    lastNameText.setVisibility(View.VISIBLE);
                    break;
                case BIRTHDAY:
                    birthdayDatePicker.setVisibility(View.VISIBLE);
                    break;
                case EMAIL:
                    emailText.setVisibility(View.VISIBLE);
                    break;
                case CPF:
                    cpfText.setVisibility(View.VISIBLE);
                    break;
                case USERNAME:
                    usernameText.setVisibility(View.VISIBLE);
                    break;
                case PHONENUMBER:
                    phonenumberText.setVisibility(View.VISIBLE);
                    break;
                case CREDITCARD:
                    creditcardText.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Calls super.finish() first and then lets the transition helper run the return animation; the
     * success path of registration also ends here.
     */
    @Override
    public void finish() {
        super.finish();
        TransitionSetupHelper.forActivity(this).handleRobinReturnTransitionOnFinish();
    }

    @OnClick(R.id.points_detail_registration_button) public void onRegisterClicked() {
        // Stops before any network call when the consent box is unchecked or a required field is
        // empty; validateInput has already put the error on that view.
        if(!validateInput()) {
            return;
        }

        HashMap<PointsAPIService.Credential, String> creds = getParameterFromInput();
        // bindActivity ties the request to this activity; subscribeOn runs the call on the io
        // scheduler, and observeOn delivers both callbacks on the main thread, where the toasts
        // and finish() have to run.
        Observables.bindActivity(this, pointsService.registerPointsProvider(card, creds))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Callback<PointsAPIService.RegistrationResult>() {
                    @Override
                    public void call(PointsAPIService.RegistrationResult result) {
                        Lg.d("on next: " + result);
                        // The analytics event is sent for every result, whether it succeeded or
                        // not, before the screen either closes or shows the error.
                        analytics.trigger(new LorlaRaClosedEvent(card, store, result.isSuccess()));
                        if(result.isSuccess()) {
                            finish();
                        } else {
                            Toast.makeText(PointsActivity.this, R.string.points_registration_error, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Callback<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A thrown error and an unsuccessful result show the user the same toast;
                        // only the log line tells them apart.
                        Toast.makeText(PointsActivity.this, R.string.points_registration_error, Toast.LENGTH_LONG).show();
                        Lg.d("on error: " + throwable);
                    }
                });

    }

    /**
     * Builds the credential map sent to the service, keyed by each credential the store requires.
     * Typed values are taken as they are, without trimming. A listed credential that has no case
     * here is left out of the map.
     */
    @NonNull
    private HashMap<PointsAPIService.Credential, String> getParameterFromInput() {
        // Fetches the required list again instead of caching it, so the map matches what
        // getRequiredFields returns at the moment of the click.
        final List<PointsAPIService.Credential> fields = pointsService.getRequiredFields(store);
        final HashMap<PointsAPIService.Credential, String> creds = new HashMap<>();

        for(PointsAPIService.Credential field : fields) {
            switch (field) {
                case EMAIL:
                    creds.put(field, emailText.getText().toString());
                    break;
                case BIRTHDAY:
                    final Date birthdayDate = birthdayDatePicker.getDate();
                    // Uses Latin digits and the default time zone. For example, a picked date of 7
                    // March 1990 becomes "1990-03-07".
                    creds.put(field, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birthdayDate));
                    break;
                case POSTAL_CODE:
                    creds.put(field, postalCodeText.getText().toString());
                    break;
                case PASSWORD:
                    creds.put(field, passwordText.getText().toString());
                    break;
                case PIN:
                    creds.put(field, pinText.getText().toString());
                    break;
                case LAST_NAME:
                    creds.put(field, lastNameText.getText().toString());
                    break;
                case CUSTOMER_ID:
                    // Prefers the rewritten customer id; when it is null or empty,
                    // TextUtils.isEmpty is true and the card's original customer id is sent
                    // instead.
                    if (!TextUtils.isEmpty(card.getCustomerIdAfterRewrite())) {
                        creds.put(field, card.getCustomerIdAfterRewrite());
                    } else {
                        creds.put(field, card.getCustomerId());
                    }
                    break;
                case BARCODE_ID:
                    creds.put(field, card.getBarcodeId());
                    break;
                case CPF:
                    creds.put(field, cpfText.getText().toString());
                    break;
                case USERNAME:
                    creds.put(field, usernameText.getText().toString());
                    break;
                case PHONENUMBER:
                    creds.put(field, phonenumberText.getText().toString());
                    break;
                case CREDITCARD:
                    creds.put(field, creditcardText.getText().toString());
                    break;
                default:
                    break;
            }
        }
        // Logs only the credential names, not the entered values.
        Lg.d("creds: " + creds.keySet());
        return creds;
    }

    /**
     * Returns false at the first problem and marks only that view, so later empty fields get no
     * error until the earlier one is filled. The consent checkbox is checked before any field, and
     * each field that passes has its error cleared, which removes messages left from an earlier
     * attempt.
     */
    private boolean validateInput() {
        if (!allowCheckbox.isChecked()) {
            allowCheckbox.setError("Please check the box");
            return false;
        } else {
            allowCheckbox.setError(null);
        }

        final List<PointsAPIService.Credential> fields = pointsService.getRequiredFields(store);
        for(PointsAPIService.Credential field : fields) {
            switch (field) {
                case EMAIL:
                    if (emailText.getText().toString().isEmpty()) {
                        emailText.setError(getString(R.string.error_field_required));
                        return false;
                    } else {
                        emailText.setError(null);
                    }
                    break;
                case BIRTHDAY:
                    // The date picker is judged by its displayed text, while getParameterFromInput
                    // later reads getDate() from it.
                    if (birthdayDatePicker.getText().toString().isEmpty()) {
                        birthdayDatePicker.setError(getString(R.string.error_field_required));
                        return false;
                    } else {
                        birthdayDatePicker.setError(null);
                    }
                    break;
                case POSTAL_CODE:
                    if (postalCodeText.getText().toString().isEmpty()) {
                        postalCodeText.setError(getString(R.string.error_field_required));
                        return false;
                    } else {
                        postalCodeText.setError(null);
                    }
                    break;
                case PASSWORD:
                    if (passwordText.getText().toString().isEmpty()) {
                        passwordText.setError(getString(R.string.error_field_required));
                        return false;
                    } else {
                        passwordText.setError(null);
                    }
                    break;
                case PIN:
                    if (pinText.getText().toString().isEmpty()) {
                        pinText.setError(getString(R.string.error_field_required));
                        return false;
                    } else {
                        pinText.setError(null);
                    }
                    break;
                case LAST_NAME:
                    if (lastNameText.getText().toString().isEmpty()) {
                        lastNameText.setError(getString(R.string.error_field_required));
                        return false;
                    } else {
                        lastNameText.setError(null);
                    }
                    break;
                case CPF:
                    if (cpfText.getText().toString().isEmpty()) {
                        cpfText.setError(getString(R.string.error_field_required));
                        return false;
                    } else {
                        cpfText.setError(null);
                    }
                    break;
                case USERNAME:
                    if (usernameText.getText().toString().isEmpty()) {
                        usernameText.setError(getString(R.string.error_field_required));
                        return false;
                    } else {
                        usernameText.setError(null);
                    }
                    break;
                case PHONENUMBER:
                    if (phonenumberText.getText().toString().isEmpty()) {
                        phonenumberText.setError(getString(R.string.error_field_required));
                        return false;
                    } else {
                        phonenumberText.setError(null);
                    }
                    break;
                case CREDITCARD:
                    if (creditcardText.getText().toString().isEmpty()) {
                        creditcardText.setError(getString(R.string.error_field_required));
                        return false;
                    } else {
                        creditcardText.setError(null);
                    }
                    break;
                // These values come from the card, so there is no input to check.
                case BARCODE_ID:
                case CUSTOMER_ID:
                    break;
                default:
                    break;
            }
        }
        // Reached only when the box is checked and every required typed field is non-empty; an
        // empty required list also passes.
        return true;
    }


    /**
     * Tints only the button, the checkbox and the password field; the other inputs keep their
     * default colors.
     */
    private void colorize(int color) {
        ColorStateList csl = ColorStateList.valueOf(color);
        registerButton.setTextColor(color);
        allowCheckbox.setSupportButtonTintList(csl);
        passwordText.setSupportBackgroundTintList(csl);
        passwordText.setHighlightColor(color);
        passwordText.setHintTextColor(color);
    }

    /**
     * Up navigation finishes with the shared-element return transition and reports the item as
     * handled; any other item returns false without calling super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                ActivityCompat.finishAfterTransition(this);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
