package json.adapter

import account.recovery.AccountRecoveryCredentialsState
import com.google.gson.Gson
import json.Converter
import common.monad.Option

class GsonConverter(
    private val gson: Gson
) : Converter<Option<AccountRecoveryCredentialsState>> {

    /**
     * An empty Option writes its null value, which Gson turns into the text null.
     */
    override fun serialize(value: Option<AccountRecoveryCredentialsState>): String =
        gson.toJson(value.value)

    /**
     * Reading the text null gives back an empty Option.
     */
    override fun deserialize(value: String): Option<AccountRecoveryCredentialsState> =
        Option.ofNullable(
            gson.fromJson(value, AccountRecoveryCredentialsState::class.java)
        )
}
