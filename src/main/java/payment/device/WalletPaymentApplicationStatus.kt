/*
 * Enum of wallet payment application states, each with a label equal to its lowercased name, with
 * spaces for underscores.
 */
package payment.device

enum class WalletPaymentApplicationStatus {
    INITIALIZATION_ERROR("initialization error"),
    /**
     * STOPPED and SUSPENDED here are constants separate from the same-named ones in
     * WalletCardStatus.
     */
    STOPPED("stopped"),
    ELIGIBLE("eligible"),
    NOT_ELIGIBLE("not eligible"),
    SECURED("secured"),
    SIGNED_UP("signed up"),
    REGISTERED_WITHOUT_CUSTOMER_VERIFICATION_METHOD("registered without customer verification method"),
    REGISTERED_RESETTING_PIN("registered resetting pin"),
    REGISTERED("registered"),
    SUSPENDED("suspended");

    val label: String

    constructor(label: String) {
        this.label = label
    }
}
