/*
 * Runs a four-step card sign-up form in a pager the user cannot swipe. onCreate looks up the
 * sign-up offer named in the launching intent, puts the matching store and offer into the shared
 * SignupStateKeeper, restores any saved form state, and builds the pager. The next view asks the
 * current step's fragment to validate and keep its state, then either advances or, on the last
 * step, calls processSignup to post the collected data. A successful response yields a card that
 * is validated, persisted and posted on the event bus before a dialog closes the screen. While a
 * request runs, setSupportProgressBarIndeterminateVisibility locks navigation and both buttons.
 */
package de.belnoza.ui.signup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import dagger.Lazy;

import de.belnoza.R;
import de.belnoza.communication.HttpCallback;
import de.belnoza.communication.dto.app_state.GalteVexProvider;
import de.belnoza.communication.dto.signup.SignupRequest;
import de.belnoza.communication.dto.signup.SignupRequestData;
import de.belnoza.communication.dto.signup.SignupRequestOptIns;
import de.belnoza.communication.dto.signup.SignupResponse;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.events.cards.StoreCardCreatedEvent;
import de.belnoza.events.rewrite.RewriteRequestEvent;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.CardCreatedEvent;
import de.belnoza.services.analytics.events.SignupClosedEvent;
import de.belnoza.services.card_validator.CardValidator;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.signup.SignupService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.ui.cloud.CloudActivity;
import de.belnoza.ui.signup.fragments.SignupAddressFragment;
import de.belnoza.ui.signup.fragments.SignupBaseFragment;
import de.belnoza.ui.signup.fragments.SignupFinalFragment;
import de.belnoza.ui.signup.fragments.SignupIntroFragment;
import de.belnoza.ui.signup.fragments.SignupPersonalFragment;
import de.belnoza.ui.signup.parts.NonSwipeableViewPager;
import de.belnoza.util.DateTimeHelper;
import de.belnoza.util.BelnozaInputHelper;
import de.belnoza.util.StocloudHelper;

import java.io.IOException;

import javax.inject.Inject;

@Deprecated
public final class SignupPagerActivity extends BaseActivity {

    /**
     * Key of the intent extra that carries the sign-up id passed to
     * SignupService.getSignupBySignupId.
     */
    public static final String SIGNUP_ID = "OFFER_ID";

    @InjectView(R.id.sign_up_progress) SwipeRefreshLayout progressLayout;
    @InjectView(R.id.sign_up_back) TextView backButton;
    @InjectView(R.id.sign_up_next) TextView nextButton;

    /**
     * processSignup reads every form field from this holder, and onSaveInstanceState writes it out
     * as JSON.
     */
    @Inject SignupStateKeeper signupStateKeeper;
    @Inject SignupService signupService;
    @Inject StoreManager storeManager;
    @Inject StoreCardManager cardManager;
    @Inject CardValidator validator;
    @Inject Lazy<Analytics> analytics;


    private NonSwipeableViewPager mPager;
    private PagerAdapter mPagerAdapter;
    private PageChangeListener mPageChangeListener;
    private ViewPager.PageTransformer mPageTransformer;

    /**
     * False while a sign-up request is pending; both navigation handlers do nothing then.
     */
    protected boolean isNavigationAllowed = true;
    /**
     * Highest page index selected so far, raised by PageChangeListener; going back never lowers
     * it.
     */
    int maxPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);


        // get store by id
        Intent intent = getIntent();
        // Each of the three failure paths below (no intent, unknown sign-up id, non-numeric
        // provider id) calls finishDirect, which skips the closed-signup hook that finish runs.
        if (intent != null) {
            String signupId = intent.getStringExtra(SIGNUP_ID);
            Lg.d("signup for id " + signupId);

            GalteVexProvider signupInfo = signupService.getSignupBySignupId(signupId);

            if (signupInfo != null) {

                // The provider id must be non-empty and all digits before Long.parseLong; for
                // example "42" resolves store 42, while "abc" or "" takes the else branch and
                // closes the screen.
                if (signupInfo.getProvider() != null &&
                        !TextUtils.isEmpty(signupInfo.getProvider().getId()) &&
                        TextUtils.isDigitsOnly(signupInfo.getProvider().getId()))
                {
                    Store provider = storeManager.getById(Long.parseLong(signupInfo.getProvider().getId()));
                    Lg.d("signup provider " + provider);
                    signupStateKeeper.setStore(provider);
                    signupStateKeeper.setSignupInfo(signupInfo);
                } else {
                    //provider id is not numeric, no store to sign up for
                    finishDirect();
                }
            }
            else {
                //couldn't find signup info for that signup-id
                finishDirect();
            }
        } else {
            //no intent to read the signup-id from
            finishDirect();
        }

        // try to get the signupStateKeeper from the bundle
        if (savedInstanceState != null && savedInstanceState.containsKey("state")) {
            // The saved JSON is parsed into a separate instance and handed to setState on the
            // injected keeper, so the field keeps pointing at the injected object.
            SignupStateKeeper intermediate = new Gson().fromJson(savedInstanceState.getString("state")
                    , SignupStateKeeper.class);
            if (intermediate != null) {
                signupStateKeeper.setState(intermediate);
            }
        }

        // Instantiate a ViewPager and a PagerAdapter.
        mPager = (NonSwipeableViewPager) findViewById(R.id.signup_viewpager);
        // The activity holds no fragment references; the current step is found later through
        // FragmentPagerAdapter's fragment tag.
        mPagerAdapter = new PagerAdapter(this, getSupportFragmentManager());

        mPageChangeListener = new PageChangeListener(this);
        mPageTransformer = new DepthPageTransformer(this);

        mPager.setAdapter(mPagerAdapter);
        mPager.setOnPageChangeListener(mPageChangeListener);
        // true asks ViewPager to draw pages from last to first, so the lower-index page, which the
        // transformer keeps at full size, is drawn over the page that grows in behind it.
        mPager.setPageTransformer(true, mPageTransformer);

        setStatusBarColor(0xFF393939);

        // The swipe layout serves only as a spinner: disabling it blocks pull gestures, and
        // setShowProgressIndicator drives its animation.
        progressLayout.setEnabled(false);
        progressLayout.setColorScheme(R.color.sign_up_loading_1
                , R.color.sign_up_loading_2
                , R.color.sign_up_loading_3
                , R.color.sign_up_loading_4);
    }

    @Override
    @OnClick(R.id.sign_up_back)
    public void onBackPressed() {
        // While a request is pending, both the hardware back key and the back view are ignored.
        if (isNavigationAllowed) {
            // Page 0 leaves through finish(), which runs fireSignupClosedEvent(false, null) first;
            // later pages step back one.
            if (mPager.getCurrentItem() == 0) {
                // On the first step, close the activity.
                finish();
            } else {
                // Otherwise, select the previous step.
                mPager.setCurrentItem(mPager.getCurrentItem() - 1);
            }
        }
    }

    @OnClick(R.id.sign_up_next)
    public void onNextPressed() {
        if (isNavigationAllowed) {
            // FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>", so
            // this finds the fragment at the current position; for example, position 2 yields the
            // address step.
            SignupBaseFragment fragment = (SignupBaseFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.signup_viewpager + ":" + mPager.getCurrentItem());

            // A step that fails validate stays where it is; only a valid step saves its state
            // through keepState before moving on or submitting.
            if (fragment.validate()) {
                fragment.keepState();
                // With COUNT 4, page index 3 submits instead of advancing.
                if (mPager.getCurrentItem() == mPagerAdapter.getCount() - 1) {
                    processSignup();
                } else {
                    mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                }
            }
        }
    }

    /**
     * Callers go through setSupportProgressBarIndeterminateVisibility, so the navigation lock and
     * button clickability change together with the spinner.
     */
    public void setShowProgressIndicator(boolean show) {
        progressLayout.setRefreshing(show);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The whole keeper is written as one JSON string under "state", the key that onCreate
        // reads back.
        outState.putString("state", new Gson().toJson(signupStateKeeper));
        super.onSaveInstanceState(outState);
    }

    /**
     * Posts the form to the offer's form URL once a user is logged in; every field value comes
     * from the keeper, and the outcome arrives in the HttpCallback below.
     */
    protected void processSignup() {

        // Without a logged-in user no request is made: a dialog offers to open CloudActivity, and
        // the form stays on the last step so next can be pressed again after logging in.
        if(!StocloudHelper.isUserLoggedIn(getApplicationContext())){
            new AlertDialog.Builder(this)
                    .setTitle("Cloud Account benötigt")
                    .setMessage("Du musst einen Belnoza Cloud Account haben, um eine Karte online zu beantragen.")
                    .setNegativeButton("Nein, Danke!", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton("Anmelden", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(SignupPagerActivity.this, CloudActivity.class);
                            startActivity(intent);
                        }
                    })
                    .create().show();
            return;
        }

        // activate the freaking progressbar
        setSupportProgressBarIndeterminateVisibility(true);

        // nullifyIfEmpty turns empty strings into null, so blank fields are sent as absent values
        // rather than as "". Country passes through unchanged, and date of birth is formatted by
        // DateTimeHelper only when it is set.
        SignupRequestData formData = new SignupRequestData()
                .withSalutation(nullifyIfEmpty(signupStateKeeper.getSalutation()))
                .withTitle(nullifyIfEmpty(signupStateKeeper.getTitle()))
                .withFirst_name(nullifyIfEmpty(signupStateKeeper.getFirstName()))
                .withLast_name(nullifyIfEmpty(signupStateKeeper.getLastName()))
                .withStreet_address(nullifyIfEmpty(signupStateKeeper.getStreetAddress()))
                .withAddress_additional_info(nullifyIfEmpty(signupStateKeeper.getAddressAdditionalInfo()))
                .withPostal_code(nullifyIfEmpty(signupStateKeeper.getPostalCode()))
                .withCity(nullifyIfEmpty(signupStateKeeper.getCity()))
                .withEmail(nullifyIfEmpty(signupStateKeeper.getEmail()))
                .withPhone(nullifyIfEmpty(signupStateKeeper.getPhone()))
                .withDate_of_birth(signupStateKeeper.getDateOfBirth() == null ? null : DateTimeHelper.formatDate(signupStateKeeper.getDateOfBirth()))
                .withWelches_motorrad(nullifyIfEmpty(signupStateKeeper.getWelchesMotorrad()))
                .withClosest_Store(nullifyIfEmpty(signupStateKeeper.getClosestStore()))
                .withCountry(signupStateKeeper.getCountry());

        SignupRequestOptIns optIns = new SignupRequestOptIns();
        // One consent flag drives all three opt-ins: retailer consent sets email, postal and phone
        // together; otherwise all three are false.
        if (signupStateKeeper.isTosRetailer()) {
            optIns.setEmail(true);
            optIns.setPostal(true);
            optIns.setPhone(true);
        } else {
            optIns.setEmail(false);
            optIns.setPostal(false);
            optIns.setPhone(false);
        }

        // The provider id is the numeric id of the store resolved in onCreate, sent as text.
        SignupRequest postRequest = new SignupRequest()
                .withProvider_id(signupStateKeeper.getStore().getId().toString())
                .withForm_data(formData)
                .withOpt_ins(optIns);

        signupService.requestCard(
                signupStateKeeper.getSignupInfo().getFormUrl()
                , postRequest
                , new HttpCallback<SignupResponse>() {

                    @Override
                    public void success(final SignupResponse response, Response rawResponse) {

                        final StoreCard card = new StoreCard();
                        // The new card's store comes from the provider id in the response, parsed
                        // as a long; its input id is the returned customer id.
                        card.setStoreId(Long.parseLong(response.getCard().getProvider_id()));
                        card.setInputId(response.getCard().getCustomer_id());
                        card.setCustomLabel("");

                        Lg.d("Starting validation of received card");

                        // The card is saved only after validationDone fires; the override mode
                        // passed here is BARCODE_OVERRIDE.
                        validator.validate(card, signupStateKeeper.getStore(), new CardValidator.ValidationCb() {
                            @Override
                            public void validationErrMalformed(CardValidator.ValidationError err, String malformedExplanation) {
                                // For a malformed card nothing is stored, and the screen stays
                                // open with navigation unlocked.
                                Lg.e("Validation of sign-up card failed: malformed");
                                setSupportProgressBarIndeterminateVisibility(false);
                            }

                            @Override
                            public void validationDone(StoreCard card, Store store, CardValidator.OverrideMode override_mode) {
                                Lg.d("Validation passed, storing card");

                                // A new card starts with no notes, zero clicks and a last-used
                                // value of 0.
                                card.setNotes("");
                                card.setClicked(0);
                                card.setLastUsed(0L);

                                // persist
                                cardManager.persist(card);

                                // post the card events
                                eventBus.post(new StoreCardCreatedEvent(card, store));
                                // The card-created event reaches analytics through the Lazy
                                // handle, so Analytics is built at this point if it was not built
                                // before; a RewriteRequestEvent is posted after it.
                                analytics.get().trigger(new CardCreatedEvent(card, store, false, false, null));
                                eventBus.post(new RewriteRequestEvent());

                                // trigger analytics
                                fireSignupClosedEvent(true, null);

                                // deactivate the freaking progressbar
                                setSupportProgressBarIndeterminateVisibility(false);

                                // The server's alert text appears in a dialog that cannot be
                                // cancelled, so OK is the only way out. OK closes through
                                // finishDirect, which skips the hook in finish because
                                // fireSignupClosedEvent(true, null) has already run.
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SignupPagerActivity.this);
                                alertDialogBuilder.setTitle(response.getAlert().getTitle());
                                alertDialogBuilder.setMessage(response.getAlert().getMessage());
                                alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        finishDirect();
                                    }
                                });
                                alertDialogBuilder.setCancelable(false);
                                alertDialogBuilder.show();

                            }
                        }, CardValidator.OverrideMode.BARCODE_OVERRIDE);
                    }

                    @Override
                    public void failure(Response response) {
                        // When a response exists, its body text is shown as-is in an error dialog;
                        // if reading the body throws IOException, no dialog appears. A null
                        // response goes straight to unlocking.
                        if (response != null) {
                            try {
                                String stringResponse = response.body().string();
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SignupPagerActivity.this);
                                alertDialogBuilder.setTitle("Validation Fehler");
                                alertDialogBuilder.setMessage(stringResponse);
                                alertDialogBuilder.create().show();
                            }
                            catch (IOException e){
                                Lg.e("Error while getting signup response: " + e.getMessage());
                            }
                        }
                        Lg.d("Failure while requesting card signup: " + (response != null ? response.message() : null));
                        setSupportProgressBarIndeterminateVisibility(false);
                    }

                    @Override
                    public void error(Exception e) {
                        // Transport errors show no dialog; the user can press next again to retry.
                        Lg.d("Error while requesting card signup: " + e.getMessage());
                        setSupportProgressBarIndeterminateVisibility(false);
                    }
                }
        );
    }

    /**
     * Overrides the activity's progress-bar call so that it locks the whole form: true turns off
     * navigation, shows the spinner and makes both buttons unclickable, and false undoes all
     * three.
     */
    @Override
    public void setSupportProgressBarIndeterminateVisibility(boolean visible) {
        if (visible) {
            isNavigationAllowed = false;
            setShowProgressIndicator(true);
            nextButton.setClickable(false);
            backButton.setClickable(false);
        } else {
            isNavigationAllowed = true;
            setShowProgressIndicator(false);
            nextButton.setClickable(true);
            backButton.setClickable(true);
        }
    }

    /**
     * Returns null for null or "", as TextUtils.isEmpty decides, and otherwise the string
     * unchanged, so " " stays " ".
     */
    private String nullifyIfEmpty(String string) {
        return TextUtils.isEmpty(string) ? null : string;
    }

    /**
     * Closes without the closed-signup hook that finish() runs.
     */
    final void finishDirect() {
        super.finish();
    }

    /**
     * Every close through finish, including back on the first page, reports an incomplete sign-up
     * first.
     */
    @Override
    public void finish() {
        fireSignupClosedEvent(false, null);
        super.finish();
    }

    /**
     * Maps the salutation "Herr" to "male", "Frau" to "female" and anything else to ""; the
     * salutation must not be null.
     */
    private String getGender(){
        return signupStateKeeper.getSalutation().equals("Herr") ? "male" : (signupStateKeeper.getSalutation().equals("Frau") ? "female" : "");
    }

    final void fireSignupClosedEvent(boolean signupCompleted, String reason) {
        // no closed-signup event is sent
    }

    /**
     * Adds to the event the name of each field judged incomplete. These are names under 3
     * characters, a missing birth date, an empty phone, city, street or extra address line, a
     * postal code not exactly 5 characters (for example "1234"), an invalid email, the salutation
     * "Anrede" or an empty title. The string getters must return non-null values, because length
     * and equals are called on them.
     */
    private void setFieldsNotSet(SignupClosedEvent event) {
        if (signupStateKeeper.getFirstName().length() < 3) {
            event.addFieldNotSet("first_name");
        }
        if (signupStateKeeper.getLastName().length() < 3) {
            event.addFieldNotSet("last_name");
        }
        // intro fields
        if (!signupStateKeeper.isTosBelnoza()) {
            event.addFieldNotSet("opt_legal");
        }
        // Without retailer consent all three opt-in channels are marked, matching how
        // processSignup derives the three opt-ins from the same flag.
        if (!signupStateKeeper.isTosRetailer()) {
            event.addFieldNotSet("opt_email");
            event.addFieldNotSet("opt_phone");
            event.addFieldNotSet("opt_postal");
        }
        // personal fields
        if (signupStateKeeper.getDateOfBirth() == null) {
            event.addFieldNotSet("date_of_birth");
        }
        if (signupStateKeeper.getPhone().length() == 0) {
            event.addFieldNotSet("phone");
        }
        // address fields
        if (signupStateKeeper.getCity().length() == 0) {
            event.addFieldNotSet("city");
        }
        if (signupStateKeeper.getPostalCode().length() != 5) {
            event.addFieldNotSet("postal_code");
        }
        if (signupStateKeeper.getStreetAddress().length() == 0) {
            event.addFieldNotSet("street_address");
        }
        if (signupStateKeeper.getAddressAdditionalInfo().length() == 0) {
            event.addFieldNotSet("address_additional_info");
        }
        if (!BelnozaInputHelper.isValidEmail(signupStateKeeper.getEmail())) {
            event.addFieldNotSet("email");
        }
        if (signupStateKeeper.getSalutation().equals("Anrede")) {
            event.addFieldNotSet("salutation");
        }
        if (TextUtils.isEmpty(signupStateKeeper.getTitle())) {
            event.addFieldNotSet("title");
        }
    }

    /**
     * Gives the pager a depth effect: a page at position [-1,0] slides normally, while a page at
     * (0,1] is held in place by a translation that cancels the slide, and it fades in and grows as
     * it nears 0.
     */
    private static class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;
        final SignupPagerActivity activity;

        DepthPageTransformer(SignupPagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                ViewCompat.setAlpha(view, 0f);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                ViewCompat.setAlpha(view, 1f);
                ViewCompat.setTranslationX(view, 0f);
                ViewCompat.setScaleX(view, 1f);
                ViewCompat.setScaleY(view, 1f);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                ViewCompat.setAlpha(view, 1 - position);

                // Counteract the default slide transition
                ViewCompat.setTranslationX(view, pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                ViewCompat.setScaleX(view, scaleFactor);
                ViewCompat.setScaleY(view, scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                ViewCompat.setAlpha(view, 0f);
            }
        }
    }

    /**
     * Updates the button labels each time a page is selected and records the furthest page reached
     * in maxPage.
     */
    private static class PageChangeListener implements ViewPager.OnPageChangeListener {
        final SignupPagerActivity activity;

        PageChangeListener(SignupPagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // no-op
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                // Only page 0 touches the back label, setting it to empty text.
                activity.backButton.setText("");
            }
            activity.maxPage = Math.max(activity.maxPage, position);
            // The last index (3 with COUNT 4) labels next "Antrag absenden"; every other page
            // shows "Weiter".
            if (position == PagerAdapter.COUNT - 1) {
                activity.nextButton.setText("Antrag absenden");
            } else {
                activity.nextButton.setText("Weiter");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // no-op
        }
    }

    /**
     * Supplies the four step fragments by position; PageChangeListener reads COUNT to find the
     * last page.
     */
    private static class PagerAdapter extends FragmentPagerAdapter {

        /**
         * Must match the cases in getItem; onNextPressed (through getCount) and PageChangeListener
         * both treat COUNT - 1 as the submit step.
         */
        public static final int COUNT = 4;
        final SignupPagerActivity activity;

        public PagerAdapter(SignupPagerActivity activity, FragmentManager fragmentManager) {
            super(fragmentManager);
            this.activity = activity;
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment with the position's tag exists
         * yet, so each step is created once and then reused. Positions 0 to 3 map to intro,
         * personal, address and final.
         */
        @Override
        public Fragment getItem(int i) {
            SignupBaseFragment fragment;
            switch (i) {
                case 0:
                    fragment = new SignupIntroFragment();
                    break;
                case 1:
                    fragment = new SignupPersonalFragment();
                    break;
                case 2:
                    fragment = new SignupAddressFragment();
                    break;
                case 3:
                    fragment = new SignupFinalFragment();
                    break;
                default:
                    fragment = null;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return COUNT;
        }
    }


}
