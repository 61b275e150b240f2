package de.belnoza.ui.adac;

import rx.Observable;
import rx.Subscription;

/**
 * View for ADAC signup wizard.
 */
public interface ADACSignupView {

    /**
     * Bind to the presenter's observable.
     *
     * @param actionObservable the presenter observable
     * @return the subscription
     */
    Subscription bindPresenterObservable(Observable<ADACSignupAction> actionObservable);

    /**
     * Get observable that emits input events from the UI.
     *
     * @return the observable
     */
    Observable<ADACSignupInputEvent> getObservable();
}
