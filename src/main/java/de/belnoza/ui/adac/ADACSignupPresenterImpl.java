/*
 * Drives a signup wizard over the pages PRODUCT_AND_NAME_SCREEN, ADDRESS_SCREEN and WEB_SCREEN. It
 * reacts to input events from an ADACSignupView and answers with ADACSignupAction items on one
 * PublishSubject that the view subscribes to. Each input event either stores a field value in the
 * data container or starts navigation. Navigation validates the fields of the current page,
 * triggers analytics and emits display, fill or validation-error actions. The data and the current
 * page stay in the presenter across onPause, so onResume can bind a new view and show the saved
 * page again. A finish event with a card number runs the card processor on the io scheduler, then
 * labels, inserts and reports the new card before emitting the finish action.
 */
package de.belnoza.ui.adac;

import android.text.TextUtils;

import dagger.Lazy;

import de.belnoza.StoreCardModel;
import de.belnoza.db.CardInputSource;
import de.belnoza.db.StoreCard;
import de.belnoza.db.StoreCardService;
import de.belnoza.greendomain.Store;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.ADACGalteVexCancelledEvent;
import de.belnoza.services.analytics.events.ADACGalteVexCompletedEvent;
import de.belnoza.services.analytics.events.ADACGalteVexFirstFormPageDisplayed;
import de.belnoza.services.analytics.events.ADACGalteVexOpenedEvent;
import de.belnoza.services.analytics.events.ADACGalteVexSecondFormPageDisplayed;
import de.belnoza.services.analytics.events.ADACGalteVexWebFormPageDisplayed;
import de.belnoza.services.analytics.events.CardCreatedEvent;
import de.belnoza.services.card_processor.CardProcessor;
import de.belnoza.services.card_processor.CardProcessorResult;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.belnoza.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import unnamed.ErrorReporter;

/**
 * Stateful presenter for an ADAC signup wizard.
 * Stores user submitted form data and switches views through subscription to events emitted by the UI.
 */
public class ADACSignupPresenterImpl implements ADACSignupPresenter {

    /** provider id of ADAC */
    private final static long ADAC_PROVIDER_ID = 7;

    /** The Adac signup data container. */
    private ADACSignupDataContainer data = new ADACSignupDataContainer();
    /** The Action subject. */
    private PublishSubject<ADACSignupAction> actionSubject = PublishSubject.create();
    /**
     * Resolved with get() only when a Store is needed, which is at signup completion; dagger's
     * Lazy defers creation of the instance until that first get().
     */
    private Lazy<StoreManager> storeManager;
    /** The Event observable. */
    private Observable<ADACSignupInputEvent> inputEventObservable;
    /** The current screen. */
    private ADACSignupPage currentScreen = ADACSignupPage.PRODUCT_AND_NAME_SCREEN;
    /** The Action subscription. */
    private Subscription actionSubscription;
    /** The Event subscription. */
    private Subscription inputEventSubscription;
    /**
     * Used on every page switch, on open, cancel and completion, and for the created-card event;
     * each use goes through get().
     */
    private Lazy<Analytics> analytics;
    /**
     * Only used when signup finishes with a non-empty card number, to turn that number into a
     * CardProcessorResult.
     */
    private Lazy<CardProcessor> cardProcessor;
    /**
     * Held directly rather than lazily; queried for the store's card count and used to insert the
     * new card, both by blocking on the returned observable.
     */
    private final StoreCardService storeCardService;

    /**
     * Instantiates a new ADAC Signup presenter.
     *
     * @param storeManager     the store manager
     * @param analytics        the analytics
     * @param cardProcessor    the card processor
     * @param storeCardService the store card service
     */
    public ADACSignupPresenterImpl(Lazy<StoreManager> storeManager, Lazy<Analytics> analytics, Lazy<CardProcessor> cardProcessor, StoreCardService storeCardService) {
        this.storeManager = storeManager;
        this.analytics = analytics;
        this.cardProcessor = cardProcessor;
        this.storeCardService = storeCardService;
    }

    @Override
    public void onPause() {
        // Both subscriptions are ended here, but data, currentScreen and actionSubject are kept,
        // so a later onResume continues on the same page with the same answers.
        if (inputEventSubscription != null && !inputEventSubscription.isUnsubscribed()) {
            inputEventSubscription.unsubscribe();
        }
        // This subscription comes from the view's bindPresenterObservable, so ending it detaches
        // the paused view from actionSubject.
        if (actionSubscription != null && !actionSubscription.isUnsubscribed()) {
            actionSubscription.unsubscribe();
        }
    }

    @Override
    public void onResume(ADACSignupView view) {
        // The observable is taken from the view on every resume, since each resume may pass a new
        // view instance.
        inputEventObservable = view.getObservable();
        // Fires the opened event on every resume, not only on the first display of the wizard.
        analytics.get().trigger(new ADACGalteVexOpenedEvent());
        // The input subscription is created before the view is bound and before the page is shown,
        // so input the view emits while reacting to the display action is not lost.
        inputEventSubscription = createInputSubscription(inputEventObservable);
        // Binding must come before switchToScreen because a PublishSubject does not replay: a
        // display action emitted before the view subscribes would never reach it.
        actionSubscription = view.bindPresenterObservable(actionSubject);
        // Re-emits the saved page, PRODUCT_AND_NAME_SCREEN on first start, which also triggers
        // that page's analytics event again.
        switchToScreen(currentScreen);
    }

    /**
     * Create input subscription.
     *
     * @param inputEventObservable the input event observable
     * @return the subscription
     */
    private Subscription createInputSubscription(Observable<ADACSignupInputEvent> inputEventObservable) {
        return inputEventObservable
                // log for debug
                .doOnNext(new Action1<ADACSignupInputEvent>() {
                    @Override
                    public void call(ADACSignupInputEvent event) {
                        Lg.d(event.toString());
                    }
                })
                        // bind events
                .subscribe(new Subscriber<ADACSignupInputEvent>() {
                    @Override
                    public void onCompleted() { /* do nothing */ }

                    @Override
                    public void onError(Throwable throwable) { /* do nothing */ }

                    @Override
                    public void onNext(ADACSignupInputEvent event) {
                        // Field events only overwrite the stored value, while PRODUCT, NEXT_PAGE,
                        // PREV_PAGE and SIGNUP_FINISHED may emit actions; any other type falls to
                        // default and is ignored.
                        switch (event.getType()) {
                            case SALUTATION:
                                data.setSalutation(event.getValue());
                                break;
                            case FIRST_NAME:
                                data.setFirstname(event.getValue());
                                break;
                            case LAST_NAME:
                                data.setLastname(event.getValue());
                                break;
                            case BIRTHDAY_DAY:
                                data.setBirthdayDay(event.getValue());
                                break;
                            case BIRTHDAY_MONTH:
                                data.setBirthdayMonth(event.getValue());
                                break;
                            case BIRTHDAY_YEAR:
                                data.setBirthdayYear(event.getValue());
                                break;
                            case STREET:
                                data.setStreet(event.getValue());
                                break;
                            case STREET_NUMBER:
                                data.setStreeNumber(event.getValue());
                                break;
                            case POSTAL_CODE:
                                data.setPostalCode(event.getValue());
                                break;
                            case CITY:
                                data.setCity(event.getValue());
                                break;
                            case PRODUCT:
                                // Only the exact strings "DEFAULT" and "PLUS" are accepted. Any
                                // other value leaves the earlier product in place and emits no
                                // product-chosen action.
                                if ("DEFAULT".equals(event.getValue())) {
                                    data.setProduct(ADACProduct.DEFAULT);
                                    actionSubject.onNext(ADACSignupAction.createProductChosenAction(ADACProduct.DEFAULT));
                                } else if ("PLUS".equals(event.getValue())) {
                                    data.setProduct(ADACProduct.PLUS);
                                    actionSubject.onNext(ADACSignupAction.createProductChosenAction(ADACProduct.PLUS));
                                }
                                break;
                            case NEXT_PAGE:
                                handleNextPage();
                                break;
                            case PREV_PAGE:
                                handlePrevPage();
                                break;
                            case SIGNUP_FINISHED:
                                // TextUtils.isEmpty is true for both null and "", so either case
                                // counts as finishing without a card number.
                                if (TextUtils.isEmpty(event.getValue())) {
                                    handleSignupCompleteWithoutCardId();
                                } else {
                                    handleSignupCompleteWithCardId(event.getValue());
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Fill in the user's data that already has been submitted.
     */
    private void fillInData() {
        // Sends every stored text field back to the view, one fill action per field, in page
        // order. Product is not included; the view learns it from the product-chosen action.
        actionSubject.onNext(ADACSignupAction.createFillDataAction(ADACSignupInputEvent.Type.SALUTATION, data.getSalutation()));
        actionSubject.onNext(ADACSignupAction.createFillDataAction(ADACSignupInputEvent.Type.FIRST_NAME, data.getFirstname()));
        actionSubject.onNext(ADACSignupAction.createFillDataAction(ADACSignupInputEvent.Type.LAST_NAME, data.getLastname()));
        actionSubject.onNext(ADACSignupAction.createFillDataAction(ADACSignupInputEvent.Type.BIRTHDAY_DAY, data.getBirthdayDay()));
        actionSubject.onNext(ADACSignupAction.createFillDataAction(ADACSignupInputEvent.Type.BIRTHDAY_MONTH, data.getBirthdayMonth()));
        actionSubject.onNext(ADACSignupAction.createFillDataAction(ADACSignupInputEvent.Type.BIRTHDAY_YEAR, data.getBirthdayYear()));
        actionSubject.onNext(ADACSignupAction.createFillDataAction(ADACSignupInputEvent.Type.STREET, data.getStreet()));
        actionSubject.onNext(ADACSignupAction.createFillDataAction(ADACSignupInputEvent.Type.STREET_NUMBER, data.getStreeNumber()));
        actionSubject.onNext(ADACSignupAction.createFillDataAction(ADACSignupInputEvent.Type.POSTAL_CODE, data.getPostalCode()));
        actionSubject.onNext(ADACSignupAction.createFillDataAction(ADACSignupInputEvent.Type.CITY, data.getCity()));
    }

    /**
     * Gets the fields that are currently empty.
     *
     * @return the list of empty fields
     */
    private ArrayList<String> getEmptySingnupFields() {
        // Builds the readable field names for the cancel analytics event. The birthday is judged
        // by its day part only, and membership type is missing when no product has been chosen.
        ArrayList<String> output = new ArrayList<>();
        if (TextUtils.isEmpty(data.getSalutation())) output.add("title");
        if (TextUtils.isEmpty(data.getFirstname())) output.add("first name");
        if (TextUtils.isEmpty(data.getLastname())) output.add("last name");
        if (TextUtils.isEmpty(data.getBirthdayDay())) output.add("birthday");
        if (data.getProduct() == null) output.add("membership type");
        if (TextUtils.isEmpty(data.getStreet())) output.add("street");
        if (TextUtils.isEmpty(data.getStreeNumber())) output.add("street number");
        if (TextUtils.isEmpty(data.getPostalCode())) output.add("postal code");
        if (TextUtils.isEmpty(data.getCity())) output.add("city");
        return output;
    }

    /**
     * Handle a request to switch to the next page and validate inputs.
     */
    private void handleNextPage() {
        // Each page validates only its own fields. Example: on PRODUCT_AND_NAME_SCREEN with first
        // name and birth year empty, errorFields is [FIRST_NAME, BIRTHDAY_YEAR], so two error
        // actions are emitted and the page does not change.
        if (currentScreen == ADACSignupPage.PRODUCT_AND_NAME_SCREEN) {
            List<ADACSignupInputEvent.Type> errorFields = validateInputs(data,
                    ADACSignupInputEvent.Type.PRODUCT,
                    ADACSignupInputEvent.Type.SALUTATION,
                    ADACSignupInputEvent.Type.FIRST_NAME,
                    ADACSignupInputEvent.Type.LAST_NAME,
                    ADACSignupInputEvent.Type.BIRTHDAY_DAY,
                    ADACSignupInputEvent.Type.BIRTHDAY_MONTH,
                    ADACSignupInputEvent.Type.BIRTHDAY_YEAR);
            if (errorFields.isEmpty()) {
                this.switchToScreen(ADACSignupPage.ADDRESS_SCREEN);
            } else {
                // show error for each invalid field
                for (ADACSignupInputEvent.Type error : errorFields) {
                    // Each invalid field gets its own action, in the order the types were passed
                    // to validateInputs, all with the same message resource.
                    actionSubject.onNext(ADACSignupAction.createValidationErrorAction(error, R.string.points_fill_in));
                }
            }
        } else if (currentScreen == ADACSignupPage.ADDRESS_SCREEN) {
            List<ADACSignupInputEvent.Type> errorFields = validateInputs(data,
                    ADACSignupInputEvent.Type.STREET,
                    ADACSignupInputEvent.Type.STREET_NUMBER,
                    ADACSignupInputEvent.Type.POSTAL_CODE,
                    ADACSignupInputEvent.Type.CITY);
            if (errorFields.isEmpty()) {
                this.switchToScreen(ADACSignupPage.WEB_SCREEN);
            } else {
                for (ADACSignupInputEvent.Type error : errorFields) {
                    actionSubject.onNext(ADACSignupAction.createValidationErrorAction(error, R.string.points_fill_in));
                }
            }
        }
    }

    /**
     * Validate the input data.
     *
     * @param data       the data to validate
     * @param inputTypes the types to validate (filter the input data by types to validate)
     * @return the list of fields that need correction
     */
    private List<ADACSignupInputEvent.Type> validateInputs(ADACSignupDataContainer data, ADACSignupInputEvent.Type... inputTypes) {
        // Keeps the order of inputTypes and skips null entries, so the result is empty exactly
        // when every non-null type passes isValidInput.
        List<ADACSignupInputEvent.Type> invalidFields = new ArrayList<>();
        for (ADACSignupInputEvent.Type fieldType : inputTypes) {
            if (fieldType == null) {
                continue;
            }
            if (!isValidInput(data, fieldType)) {
                invalidFields.add(fieldType);
            }
        }
        return invalidFields;
    }

    /**
     * Handle a request to switch to the previous page.
     */
    private void handlePrevPage() {
        // Going back from the first page cancels the wizard. The analytics event gets the names of
        // the fields still empty before the abort action is sent. currentScreen is not reset.
        if (currentScreen == ADACSignupPage.PRODUCT_AND_NAME_SCREEN) {
            analytics.get().trigger(new ADACGalteVexCancelledEvent(getEmptySingnupFields()));
            actionSubject.onNext(ADACSignupAction.createAbortSingupAction());
        } else if (currentScreen == ADACSignupPage.ADDRESS_SCREEN) {
            this.switchToScreen(ADACSignupPage.PRODUCT_AND_NAME_SCREEN);
        } else if (currentScreen == ADACSignupPage.WEB_SCREEN) {
            this.switchToScreen(ADACSignupPage.ADDRESS_SCREEN);
        }
    }

    /**
     * Handle signup submission that also provides a card identifier. Creates the new card.
     *
     * @param cardNo the card identifier
     */
    private void handleSignupCompleteWithCardId(String cardNo) {
        // Flow: look up the Store synchronously, process the card number on the io scheduler, then
        // on the main thread label, marshal, insert and report the card, and finally emit the
        // finish action with it.
        Lg.d("finished signup with card Id: " + cardNo);
        analytics.get().trigger(new ADACGalteVexCompletedEvent(true));
        // Looked up before processing starts, on the calling thread, and captured for the
        // CardCreatedEvent sent after the insert.
        final Store store = storeManager.get().getById(ADAC_PROVIDER_ID);
        cardProcessor.get()
                .process(ADAC_PROVIDER_ID, cardNo, null)
                        // process on io thread
                .subscribeOn(Schedulers.io())
                        // deliver the result on the main thread
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CardProcessorResult>() {
                    @Override
                    public void onCompleted() { /* do nothing */ }

                    // On failure the error is only logged and passed to ErrorReporter.report; no
                    // finish action is emitted, so the wizard stays on its current page.
                    @Override
                    public void onError(Throwable throwable) {
                        Lg.e("error: adding adac card: ");
                        ErrorReporter.report(throwable);
                    }

                    @Override
                    public void onNext(CardProcessorResult cardProcessorResult) {
                        // create label for card from the number of cards of this store
                        long cardCount = storeCardService.getCardCountForStore(String.valueOf(ADAC_PROVIDER_ID)).toBlocking().single();
                        String label = cardCount > 0 ? cardCount + "" : "";

                        // marshal the card using the process result
                        StoreCardModel.Marshal marshal = StoreCard.FACTORY.marshal();
                        cardProcessorResult.populateMarshal(marshal);
                        // Label, random UUID and input source are set after populateMarshal, so
                        // these are the values stored even if the processor result set the same
                        // fields.
                        marshal.customLabel(label);
                        marshal.uuid(UUID.randomUUID());
                        marshal.inputSource(CardInputSource.SIGNUP);

                        // insert the new card from the marshal and log
                        StoreCard newCard = storeCardService.insertFromMarshal(marshal).toBlocking().single();
                        analytics.get().trigger(new CardCreatedEvent(newCard, store, false, null, null));
                        // finish the signup wizard
                        actionSubject.onNext(ADACSignupAction.createFinishSignupAction(newCard));
                    }
                });
    }

    /**
     * Handle a signup that was completed without a card identifier.
     */
    private void handleSignupCompleteWithoutCardId() {
        Lg.d("finished signup without card id");
        analytics.get().trigger(new ADACGalteVexCompletedEvent(false));
        // The finish action carries a null card here, unlike the card-number path which passes the
        // inserted card.
        actionSubject.onNext(ADACSignupAction.createFinishSignupAction(null));
    }

    /**
     * Check if the input data is valid for a given field type.
     *
     * @param data      the data containing all the input fields
     * @param fieldType the field type that should be checked
     * @return true if the input is valid for the selected field
     */
    private boolean isValidInput(ADACSignupDataContainer data, ADACSignupInputEvent.Type fieldType) {
        // Text fields are valid when non-null and non-empty, and PRODUCT when a product was
        // chosen. Types without a case, such as the navigation types, fall to default and are
        // always invalid.
        switch (fieldType) {
            case SALUTATION: {
                return !TextUtils.isEmpty(data.getSalutation());
            }
            case FIRST_NAME: {
                return !TextUtils.isEmpty(data.getFirstname());
            }
            case LAST_NAME: {
                return !TextUtils.isEmpty(data.getLastname());
            }
            case BIRTHDAY_DAY: {
                return !TextUtils.isEmpty(data.getBirthdayDay());
            }
            case BIRTHDAY_MONTH: {
                return !TextUtils.isEmpty(data.getBirthdayMonth());
            }
            case BIRTHDAY_YEAR: {
                return !TextUtils.isEmpty(data.getBirthdayYear());
            }
            case STREET: {
                return !TextUtils.isEmpty(data.getStreet());
            }
            case STREET_NUMBER: {
                return !TextUtils.isEmpty(data.getStreeNumber());
            }
            case POSTAL_CODE: {
                return !TextUtils.isEmpty(data.getPostalCode());
            }
            case CITY: {
                return !TextUtils.isEmpty(data.getCity());
            }
            case PRODUCT: {
                return data.getProduct() != null;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Switch the view to a given page.
     * Sends the user data to the view, and logs analytics.
     *
     * @param screen the screen to switch to
     */
    private void switchToScreen(ADACSignupPage screen) {
        // Fill actions are emitted only on entering WEB_SCREEN, and before the display action, so
        // the view already has the saved values when it shows that page.
        if (screen == ADACSignupPage.WEB_SCREEN) {
            this.fillInData();
        }

        switch (screen) {
            case PRODUCT_AND_NAME_SCREEN:
                analytics.get().trigger(new ADACGalteVexFirstFormPageDisplayed());
                break;
            case ADDRESS_SCREEN:
                analytics.get().trigger(new ADACGalteVexSecondFormPageDisplayed());
                break;
            case WEB_SCREEN:
                analytics.get().trigger(new ADACGalteVexWebFormPageDisplayed());
                break;
        }

        // currentScreen is updated before the display action because PublishSubject delivers
        // synchronously. If the view reacts by sending input events at once, handleNextPage and
        // handlePrevPage already see the new page.
        this.currentScreen = screen;
        actionSubject.onNext(ADACSignupAction.createDisplayPageAction(screen));
    }
}
