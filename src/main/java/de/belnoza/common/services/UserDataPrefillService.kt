/*
 * Declares how user details used to prefill forms are saved and read back. First name, last name
 * and email have their own store and load pairs. Other values go through the generic store and
 * loadUserData, selected by a key string such as the constants below.
 */
package de.belnoza.common.services

/**
 * Stores and loads user data used for prefilling.
 */
interface UserDataPrefillService {

    fun storeFirstName(firstName: String)
    fun loadFirstName(): String

    fun storeLastName(lastName: String)
    fun loadLastName(): String

    fun storeEmail(email: String)
    fun loadEmail(): String

    fun loadBirthday(): UserData.Date

    /**
     * Defaults to the address key, so callers can still read an address saved under a different
     * key.
     */
    fun loadAddress(key: String = PREFILL_KEY_ADDRESS): UserData.Address

    /**
     * The result is the nullable base type UserData rather than T, so callers must cast it; clazz
     * names the expected subtype.
     */
    fun <T : UserData> loadUserData(key: String, clazz: Class<T>): UserData?

    fun store(key: String, userData: UserData)

    companion object {
        const val PREFS_KEY_PREFIX_USER_DATA = "user_data_"

        const val PREFILL_KEY_FIRST_NAME = "first_name"
        const val PREFILL_KEY_LAST_NAME = "last_name"
        const val PREFILL_KEY_BIRTHDAY = "birthday"
        const val PREFILL_KEY_EMAIL = "email"
        const val PREFILL_KEY_PHONE_NUMBER = "phone"
        const val PREFILL_KEY_PHONE_NUMBER_MOBILE = "phone_mobile"
        const val PREFILL_KEY_ADDRESS = "address"
        const val PREFILL_KEY_GENDER = "gender"
        const val PREFILL_KEY_TERMS_AND_CONDITIONS = "conditions"
        const val PREFILL_KEY_PASSWORD = "password"
        const val PREFILL_KEY_USER_NAME = "user_name"
        const val PREFILL_KEY_TAX_NUMBER = "tax_number"
        const val PREFILL_KEY_MEMBERSHIP_NUMBER = "membership_number"
        const val PREFILL_KEY_SECRET_QUESTION = "secret_question"
        const val PREFILL_KEY_SECRET_ANSWER = "secret_answer"

    }
}
