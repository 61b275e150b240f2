package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.UUID

/**
 * Another device's account at the backend stand-in, made through the identity calls that device's app makes: registered,
 * with [email] added as its login (the code read back from the outbox) and, when given, [phone] as its MFA phone.
 */
class OtherDevice(private val backend: BackendServer, email: String, phone: String? = null) {
    private val http = OkHttpClient()
    val id = UUID.randomUUID().toString()
    private val auth = Credentials.basic(id, "secret-$id")

    fun call(method: String, path: String, body: JsonObject?): JsonObject? {
        val request = Request.Builder().url(backend.identityUrl().trimEnd('/') + "/" + path).header("Authorization", auth)
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType())).build()
        http.newCall(request).execute().use { response ->
            check(response.isSuccessful) { "$path: ${response.code}" }
            val text = response.body!!.string()
            return if (text.isBlank()) null else JsonParser.parseString(text).asJsonObject
        }
    }

    init {
        call("POST", "register", JsonObject().apply { addProperty("user_id", id); addProperty("user_secret", "secret-$id") })
        val processId = call("POST", "recovery-credentials/email", JsonObject().apply { addProperty("email", email) })!!["process_id"].asString
        call("POST", "recovery-credentials/email/$processId", JsonObject().apply { addProperty("otp", code(processId)) })
        if (phone != null) {
            val phoneProcess = call("POST", "mfa-phone-number", JsonObject().apply { addProperty("phone_number", phone) })!!["process_id"].asString
            call("POST", "mfa-phone-number/$phoneProcess", JsonObject().apply { addProperty("mfa_code", code(phoneProcess)) })
        }
    }

    /** The code the backend sent for a process. */
    fun code(processId: String) = backend.outbox().all().last { it.processId == processId }.code

    val restoreToken: String get() = call("GET", "restore-token", null)!!["restore_token"].asString
}

/** Whether an e-mail is the login of an account at the backend stand-in: it starts a login by e-mail, as a new device's app does. */
fun BackendServer.isEmailLogin(email: String): Boolean {
    val request = Request.Builder().url(identityUrl().trimEnd('/') + "/recover/email")
        .post(JsonObject().apply { addProperty("email", email) }.toString().toRequestBody("application/json".toMediaType())).build()
    OkHttpClient().newCall(request).execute().use { return it.isSuccessful }
}
