/*
 * Persists user profile values in shared preferences as JSON strings under keys prefixed with
 * user_data_, and reads them back as typed UserData wrappers. store serializes the wrapped value
 * with Gson and writes it through an editor. loadUserData picks a loader by the requested class,
 * and each loader goes through loadObject, which reads the prefixed key and parses the JSON. The
 * email, name and birthday helpers fix the keys, so a store and a later load meet at the same
 * preference entry.
 */
package de.belnoza.services.user_data

import android.content.SharedPreferences

import de.belnoza.common.services.UserData
import de.belnoza.common.services.UserDataPrefillService

import unnamed.DiagnosticLog
import unnamed.Gson
import unnamed.Lazy

/**
 * Gson is taken from the Lazy on each store or parse, not at construction.
 */
class UserDataPrefillServiceImpl(
		private val prefs: SharedPreferences,
		private val gsonLazy: Lazy<Gson>
) : UserDataPrefillService {

	@Suppress("UNCHECKED_CAST")
	override fun <T : UserData> loadUserData(key: String, type: Class<T>): T? {

		DiagnosticLog.log("Requested $type for key $key")

		// Classes are compared by equality, so only these four UserData classes are served; any
		// other class is reported and yields null.
		val returnValue = when {
			type == UserData.Boolean::class.java -> loadBoolean(key)
			type == UserData.String::class.java -> loadString(key)
			type == UserData.Date::class.java -> loadDate(key)
			type == UserData.Address::class.java -> loadAddress(key)
			else -> {
				DiagnosticLog.record(IllegalStateException("Unsupported type: $type"))
				null
			}
		}

		// Each branch returns an instance of the requested class, so the unchecked cast holds for
		// supported types, and the null from an unsupported type stays null.
		return returnValue as T?
	}

	private fun loadBoolean(key: String): UserData.Boolean? {
		return loadObject(key, Boolean::class.java)?.let { UserData.Boolean(it) }
	}

	private fun loadString(key: String): UserData.String? {
		return loadObject(key, String::class.java)?.let { UserData.String(it) }
	}

	private fun loadDate(key: String): UserData.Date? {
		// A date is stored as the JSON of its dateString, so it is read back as a plain string and
		// rewrapped.
		return loadObject(key, String::class.java)?.let { UserData.Date(it) }
	}

	override fun loadAddress(key: String): UserData.Address? {
		// Addresses are stored as the whole object, so Gson rebuilds the Address directly.
		return loadObject(key, UserData.Address::class.java)
	}


	/**
	 * Returns null when nothing is stored under the key, because the empty default comes back;
	 * otherwise it parses the JSON into the given class.
	 */
	private fun <T> loadObject(key: String, type: Class<T>): T? {

		// load json from preferences and return null if not value stored
		val json = prefs.getString(getUserDataPrefsKey(key), "")
		DiagnosticLog.record("Json to parse: $json ($type)")
		if (json.isNotEmpty()) {
			return gsonLazy.get().fromJson(json, type)
		} else {
			return null
		}
	}

	override fun store(key: String, dataObject: UserData) {

		// Values are JSON-encoded, so the string abc is stored with its quotes and true as true;
		// loadObject parses them back with the matching class.
		val json: String = when (dataObject) {
			is UserData.Boolean -> gsonLazy.get().toJson(dataObject.value)
			is UserData.String -> gsonLazy.get().toJson(dataObject.value)
			is UserData.Date -> gsonLazy.get().toJson(dataObject.dateString)
			is UserData.Address -> gsonLazy.get().toJson(dataObject)
		}

		DiagnosticLog.log("Storing $json for at $key")

		// apply updates the in-memory preferences at once and writes to disk later, so a load
		// right after store sees the new value.
		prefs.edit()
				.putString(getUserDataPrefsKey(key), json)
				.apply()
	}

	override fun storeEmail(email: String) {
		store("email", UserData.String(email))
	}

	override fun storeFirstName(firstName: String) {
		store("first_name", UserData.String(firstName))
	}

	override fun storeLastName(lastName: String) {
		store("last_name", UserData.String(lastName))
	}

	override fun loadFirstName(): String? {
		return loadUserData("first_name", UserData.String::class.java)?.data
	}

	override fun loadLastName(): String? {
		return loadUserData("last_name", UserData.String::class.java)?.data
	}

	override fun loadEmail(): String? {
		return loadUserData("email", UserData.String::class.java)?.data
	}

	override fun loadBirthday(): UserData.Date? {
		// No helper in this class stores birthday; it returns whatever store wrote under that key.
		return loadUserData("birthday", UserData.Date::class.java)
	}

	private fun getUserDataPrefsKey(key: String): String {
		// For example, the key email becomes user_data_email, so every entry this class writes
		// shares that prefix.
		return "user_data_$key"
	}
}
