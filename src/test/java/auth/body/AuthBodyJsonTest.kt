package auth.body

import app.di3.GsonProvider
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

/** The bodies as the app's own Gson (GsonProvider) writes and reads them. */
class AuthBodyJsonTest {

    private val gson = GsonProvider().get() as Gson

    @Test
    fun writesRequestBodiesUnderTheirWireKeys() {
        assertEquals("""{"user_id":"u","user_secret":"s"}""", gson.toJson(UserCredentials("u", "s")))
        assertEquals("""{"access_token":"t"}""", gson.toJson(FacebookTokenBody("t")))
        assertEquals("""{"otp":"007"}""", gson.toJson(OneTimePasswordBody("007")))
    }

    @Test
    fun readsRecoveryStateWithAbsentProvidersAsNull() {
        val state = gson.fromJson(
            """{"phone_number":{"name":"+49 1"},"google":{"name":"g","email_address":"a@b.c"}}""",
            RecoveryCredentialsState::class.java
        )
        assertEquals("+49 1", state.phone?.name)
        assertEquals("a@b.c", state.google?.email)
        assertNull(state.email)
        assertNull(state.klarna)
    }

    @Test
    fun readsMfaOtpResponseKeys() {
        val body = gson.fromJson("""{"process_id":"p","code_length":6}""", RequestMfaOtpResponseBody::class.java)
        assertEquals("p", body.processId)
        assertEquals(6, body.codeLength)
        assertNull(body.maskedPhoneNumber)
    }

    @Test
    fun leavesAbsentVelveViaPrimitivesAtFalseAndZero() {
        val config = gson.fromJson("""{"client_id":"c"}""", VelveViaConfiguration::class.java)
        assertFalse(config.isLoginRegionAvailable)
        assertEquals(0L, config.configRefreshInterval)
        assertEquals("c", config.clientId)
        assertNull(config.authUri)
    }
}
