/*
 * Receives the sign-in method choices made on the registration fragments.
 */
package giftcard.registration

interface GiftCardAccountRegistrationPresenter {
    fun onGoogleChosen()
    fun onEmailChosen()
    fun onOtherMethodsChosen()
}
