/*
 * Hosts the three signup pages as fragments in one container and relays between them and the
 * presenter. Fragments register their views through the bind methods and send input through
 * handleInputEvent. Back presses and the web page's finish callbacks become events on the same
 * subject, which getObservable exposes. Actions arriving through bindPresenterObservable are
 * routed to the bound views, switch the visible page or close the activity. onCreate must fill the
 * fragments array before any page action arrives.
 */
package de.belnoza.ui.adac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.logging.Logger;
import de.belnoza.belnoza.R;
import de.belnoza.ui.adac.fragments.ADACAddressFormFragment;
import de.belnoza.ui.adac.fragments.ADACAddressView;
import de.belnoza.ui.adac.fragments.ADACFormFragmentPresenter;
import de.belnoza.ui.adac.fragments.ADACNameFormFragment;
import de.belnoza.ui.adac.fragments.ADACProductAndNameView;
import de.belnoza.ui.adac.fragments.ADACWebFragment;
import de.belnoza.ui.adac.fragments.ADACWebFragmentPresenter;
import de.belnoza.ui.adac.fragments.ADACWebFragmentView;
import de.belnoza.ui.cards.detail.CardDetailOpenHelper;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import unnamed.EventSubject;

/**
 * Plays two roles at once: the view the presenter drives, and the presenter the form and web
 * fragments talk to.
 */
public class ADACSignupActivity extends BaseActivity implements ADACSignupView,
        ADACFormFragmentPresenter, ADACWebFragmentPresenter {

    @Inject ADACSignupPresenter presenter;
    @Inject Logger lg;

    /**
     * Holds all three fragments and is also the root for the inset handling set up in onCreate.
     */
    @Bind(R.id.fragment_container) FrameLayout fragmentContainer;

    /**
     * Set by the fragments through the bind methods; the routing below calls these views directly,
     * so each must be bound before an action aimed at it arrives.
     */
    private ADACProductAndNameView productNameView;
    private ADACAddressView addressView;
    private ADACWebFragmentView webFragmentView;

    /**
     * Indexed by page number: 0 is the name form, 1 the address form, 2 the web page; showPage and
     * the DISPLAY_PAGE mapping both rely on this order.
     */
    private Fragment[] fragments;

    /**
     * Single stream for every input event, whether it comes from the fragments, the back button or
     * the web page's finish callbacks.
     */
    private EventSubject<ADACSignupInputEvent> signupEventSubject = EventSubject.create();
    private Observable<ADACSignupAction> presenterObservable;

    public static void startSignupActivity(final Context context) {
        context.startActivity(new Intent(context, ADACSignupActivity.class));
    }

    @Override
    public void bindProductNameView(final ADACProductAndNameView view) {
        this.productNameView = view;
    }

    @Override
    public void bindAddressView(final ADACAddressView addressView) {
        this.addressView = addressView;
    }

    @Override
    public void bindWebFragmentView(final ADACWebFragmentView webFragmentView) {
        this.webFragmentView = webFragmentView;
    }

    /**
     * Subscribes to the presenter's actions and returns the subscription; the activity keeps no
     * reference to it, so ending it is up to the caller.
     */
    @Override
    public Subscription bindPresenterObservable(final Observable<ADACSignupAction> observable) {
        return observable.subscribe(new Subscriber<ADACSignupAction>() {
            // Completion and errors change nothing on screen; after either one, no further actions
            // are delivered.
            @Override
            public void onCompleted() {
                lg.v("action obs: finished");
            }

            @Override
            public void onError(final Throwable throwable) {
                lg.v("action obs: error: " + throwable.getMessage());
            }

            @Override
            public void onNext(final ADACSignupAction adacSignupAction) {
                lg.v("action obs: " + adacSignupAction.toString());
                switch (adacSignupAction.getType()) {
                    case VALIDATION_ERROR:
                        // Name-page fields go to productNameView and address fields to
                        // addressView; the three birthday parts share one birthday error display,
                        // so a bad month shows up in the same place as a bad day.
                        switch (adacSignupAction.getValidationErrorField()) {
                            case PRODUCT:
                                productNameView.displayProductError(adacSignupAction.getValidationErrorMessage());
                                break;
                            case SALUTATION:
                                productNameView.displaySalutationError(adacSignupAction.getValidationErrorMessage());
                                break;
                            case FIRST_NAME:
                                productNameView.displayFirstNameError(adacSignupAction.getValidationErrorMessage());
                                break;
                            case LAST_NAME:
                                productNameView.displayLastNameError(adacSignupAction.getValidationErrorMessage());
                                break;
                            case BIRTHDAY_DAY:
                            case BIRTHDAY_MONTH:
                            case BIRTHDAY_YEAR:
                                productNameView.displayBirthdayError(adacSignupAction.getValidationErrorMessage());
                                break;
                            case STREET:
                                addressView.displayStreeError(adacSignupAction.getValidationErrorMessage());
                                break;
                            case STREET_NUMBER:
                                addressView.displayStreetNumberError(adacSignupAction.getValidationErrorMessage());
                                break;
                            case POSTAL_CODE:
                                addressView.displayPostalCodeError(adacSignupAction.getValidationErrorMessage());
                                break;
                            case CITY:
                                addressView.displayCityError(adacSignupAction.getValidationErrorMessage());
                                break;
                        }
                        break;
                    // Product choice and field values are forwarded unchanged to the web page's
                    // view.
                    case PRODUCT_CHOSEN:
                        webFragmentView.switchToProduct(adacSignupAction.getProduct());
                        break;
                    case FILL_DATA:
                        webFragmentView.fillFormField(adacSignupAction.getFillDataField(), adacSignupAction.getValue());
                        break;
                    case DISPLAY_PAGE:
                        // Maps each page to its index in fragments; for example, ADDRESS_SCREEN
                        // shows index 1, the address form, and hides 0 and 2.
                        switch (adacSignupAction.getPage()) {
                            case PRODUCT_AND_NAME_SCREEN:
                                showPage(0);
                                break;
                            case ADDRESS_SCREEN:
                                showPage(1);
                                break;
                            case WEB_SCREEN:
                                showPage(2);
                                break;
                        }
                        break;
                    case FINISH_SIGNUP:
                        // The card detail screen opens only when the action carries a card; the
                        // activity finishes in both cases.
                        if(adacSignupAction.getCard() != null) {
                            CardDetailOpenHelper.from(ADACSignupActivity.this)
                                    .openCard(adacSignupAction.getCard())
                                    .start();
                        }
                        finish();
                        break;
                    case ABORT_SIGNUP:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public Observable<ADACSignupInputEvent> getObservable() {
        // Returns the same subject that every input method feeds, so the presenter receives events
        // from all sources on one stream.
        return signupEventSubject;
    }

    /**
     * Builds a single transaction that hides every fragment except the requested one and shows
     * that one, leaving one page visible. page must be 0 to 2, or the array access throws.
     * Example: showPage(2) hides 0 and 1 and shows 2.
     */
    private void showPage(int page) {
        lg.d("xxx: " + "switching to page: " + page);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        for (int i = 0; i < fragments.length; i++) {
            if(i != page) {
                fragmentTransaction.hide(fragments[i]);
            }
        }

        fragmentTransaction.show(fragments[page]);

        fragmentTransaction.commit();
    }

    /**
     * Fragments call this with their field changes and navigation requests; the event goes
     * straight to the subject.
     */
    @Override
    public void handleInputEvent(final ADACSignupInputEvent event) {
        signupEventSubject.onNext(event);
    }

    @Override
    public void onWebTransactionFinishedWithCardId(final String cardId) {
        // Both finish callbacks emit SIGNUP_FINISHED; the value is the card id here and null in
        // the variant below, which lets the presenter tell the two apart.
        signupEventSubject.onNext(new ADACSignupInputEvent(ADACSignupInputEvent.Type.SIGNUP_FINISHED, cardId));
    }

    @Override
    public void onWebTransactionFinishedWithoutCardId() {
        signupEventSubject.onNext(new ADACSignupInputEvent(ADACSignupInputEvent.Type.SIGNUP_FINISHED, null));
    }

    @Override
    public void onBackPressed() {
        // The superclass is not called, so the back button never closes the activity by itself; it
        // becomes a PREV_PAGE event, and the presenter decides what happens next.
        handleInputEvent(new ADACSignupInputEvent(ADACSignupInputEvent.Type.PREV_PAGE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter gets the view only after the superclass has resumed, and is told in
        // onPause before the superclass pauses.
        presenter.onResume(this);
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adac_signup_screen);

        applyWindowInsetsListener(fragmentContainer, "main");

        // Fragments restored with the activity are reused; otherwise they are created here. The
        // indices are the page numbers that showPage relies on.
        if (getSupportFragmentManager().findFragmentByTag("name") != null) {
            // Restored fragments are looked up by tag in page order, regardless of the order they
            // were added in.
            fragments = new Fragment[] {
                    getSupportFragmentManager().findFragmentByTag("name"),
                    getSupportFragmentManager().findFragmentByTag("address"),
                    getSupportFragmentManager().findFragmentByTag("web")
            };
            return;
        }

        fragments = new Fragment[] {
                new ADACNameFormFragment(),
                new ADACAddressFormFragment(),
                new ADACWebFragment()
        };

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // These tags must match the lookups above; the add order affects only stacking in the
        // container, not the page indices.
        fragmentTransaction.add(R.id.fragment_container, fragments[2], "web");
        fragmentTransaction.add(R.id.fragment_container, fragments[1], "address");
        fragmentTransaction.add(R.id.fragment_container, fragments[0], "name");

        // All pages start hidden, and nothing is visible until the presenter sends a DISPLAY_PAGE
        // action.
        fragmentTransaction.hide(fragments[0]);
        fragmentTransaction.hide(fragments[1]);
        fragmentTransaction.hide(fragments[2]);

        fragmentTransaction.commit();
    }

    /**
     * Installs an inset listener on the given container that, after default handling, passes
     * unconsumed insets on to every child; tag is used only in the text passed to Lg.
     */
    public static void applyWindowInsetsListener(final FrameLayout rootContainer, final String tag) {
        ViewCompat.setOnApplyWindowInsetsListener(rootContainer, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(final View v, final WindowInsetsCompat insets) {
                // Default handling runs first and may consume the insets on the container itself;
                // if it does, the children are skipped.
                WindowInsetsCompat newInsets = ViewCompat.onApplyWindowInsets(v, insets);
                if(newInsets.isConsumed()) {
                    Lg.d("xxx: " + tag + " insets consumed");
                } else {
                    Lg.d("xxx: " + tag + " insets not consumed");

                    // hand the insets on to each child; consume them if any child did
                    boolean atLeastOneChildConsumed = false;

                    Lg.d("xxx: " + tag + " child count: " + rootContainer.getChildCount());
                    int childCount = rootContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        Lg.d("xxx: " + tag + " child: " + rootContainer.getChildAt(i));
                        // The loop does not stop at the first consumer: each child receives the
                        // same newInsets, not whatever a previous sibling left over.
                        if (ViewCompat.dispatchApplyWindowInsets(rootContainer.getChildAt(i), newInsets).isConsumed()) {
                            Lg.d("xxx: " + tag + " child " + i + " consumed the insets");
                            atLeastOneChildConsumed = true;
                        } else {
                            Lg.d("xxx: " + tag + " child " + i + " not consumed the insets");
                        }
                    }

                    if (atLeastOneChildConsumed) {
                        // Marks the system window insets as consumed so that they stop at this
                        // container.
                        newInsets = newInsets.consumeSystemWindowInsets();
                    }

                }


                return newInsets;
            }
        });
    }

}
