/*
 * Enum of wallet card states, shaped like the other status enums: each constant carries a label
 * equal to its name, lowercased with underscores turned into spaces.
 */
package payment.device

enum class WalletCardStatus {
    VOID("void"),
    PERSONALIZED_WITH_RESETTING_CUSTOMER_VERIFICATION_METHOD("personalized with resetting customer verification method"),
    PERSONALIZED_WITHOUT_CUSTOMER_VERIFICATION_METHOD("personalized without customer verification method"),
    PERSONALIZED_RESETTING_PIN("personalized resetting pin"),
    PERSONALIZED("personalized"),
    NOT_PERSONALIZED("not personalized"),
    INITIALIZED("initialized"),
    SUSPENDED_INIT("suspended init"),
    SUSPENDED_PERSO("suspended perso"),
    /**
     * SUSPENDED, SUSPENDED_INIT, SUSPENDED_PERSO and SUSPENDED_BY_USER are distinct constants, and
     * equals treats them as different.
     */
    SUSPENDED("suspended"),
    SUSPENDED_BY_USER("suspended by user"),
    CONTACTLESS_READY("contactless ready"),
    STOPPED("stopped");

    val label: String

    constructor(label: String) {
        this.label = label
    }
}
