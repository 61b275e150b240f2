/*
 * Stores an optional recovery credentials state in a preference as JSON. serialize writes the
 * contained value, or null when empty, and deserialize parses the string back into
 * AccountRecoveryCredentialsState and wraps the result with Option.of.
 */
package json.adapter

import accountrecovery.AccountRecoveryCredentialsState
import app.util.monad.Option
import com.f2prateek.rx.preferences2.Preference
import com.google.gson.Gson

class GsonConverter(
    private val gson: Gson
) : Preference.Converter<Option<AccountRecoveryCredentialsState>> {

    override fun serialize(value: Option<AccountRecoveryCredentialsState>): String =
        gson.toJson(value.getOrNull())

    override fun deserialize(value: String): Option<AccountRecoveryCredentialsState> =
        Option.of(
            gson.fromJson(value, AccountRecoveryCredentialsState::class.java)
        )
}
