package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives the backend stand-in over HTTP: the e-mail OTP account flow and one sync round. */
public class BackendServerTest {

    private static final MediaType JSON = MediaType.parse("application/json");

    private BackendServer server;
    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void startServer() throws IOException {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void emailOtpRecoveryGivesBackTheAccount() throws IOException {
        String basic = Credentials.basic("user-1", "secret-1");
        assertEquals(200, call("POST", server.identityUrl() + "register", null,
                "{\"user_id\":\"user-1\",\"user_secret\":\"secret-1\"}").code);

        // Add an e-mail recovery credential, confirmed with the code the server mailed.
        Result add = call("POST", server.identityUrl() + "recovery-credentials/email", basic, "{\"email\":\"Anna@Example.org\"}");
        assertEquals(201, add.code);
        String processId = add.json().get("process_id").getAsString();
        Outbox.Message mail = server.outbox().last("anna@example.org");
        assertEquals(processId, mail.processId);
        String wrong = mail.code.equals("000000") ? "111111" : "000000";
        Result bad = call("POST", server.identityUrl() + "recovery-credentials/email/" + processId, basic, "{\"otp\":\"" + wrong + "\"}");
        assertEquals(400, bad.code);
        assertEquals("bad_otp", bad.json().get("error_code").getAsString());
        assertEquals(200, call("POST", server.identityUrl() + "recovery-credentials/email/" + processId, basic,
                "{\"otp\":\"" + mail.code + "\"}").code);
        assertEquals("anna@example.org", call("GET", server.identityUrl() + "recovery-credentials", basic, null)
                .json().getAsJsonObject("email").get("name").getAsString());

        // Recover on a "new device": e-mail code -> restore token -> the account's credentials.
        Result start = call("POST", server.identityUrl() + "recover/email", null, "{\"email\":\"anna@example.org\"}");
        assertEquals(201, start.code);
        String recoverProcess = start.json().get("process_id").getAsString();
        String code = server.outbox().last("anna@example.org").code;
        Result restore = call("POST", server.identityUrl() + "recover/email/" + recoverProcess, null, "{\"otp\":\"" + code + "\"}");
        assertEquals(200, restore.code);
        String restoreToken = restore.json().get("restore_token").getAsString();
        assertEquals(restoreToken, call("GET", server.identityUrl() + "restore-token", basic, null)
                .json().get("restore_token").getAsString());
        Result credentials = call("GET", server.identityUrl() + "security-credentials", "ExampleRestoreToken " + restoreToken, null);
        assertEquals(200, credentials.code);
        assertEquals("user-1", credentials.json().get("user_id").getAsString());
        assertEquals("secret-1", credentials.json().get("user_secret").getAsString());
    }

    @Test
    public void syncRoundTripKeepsResourcesWithRevisions() throws IOException {
        call("POST", server.identityUrl() + "register", null, "{\"user_id\":\"acc\",\"user_secret\":\"pw\"}");
        String basic = Credentials.basic("acc", "pw");
        String endpoint = server.syncEndpoint();
        assertEquals(401, call("GET", endpoint + "meta-buckets/", Credentials.basic("acc", "wrong"), null).code);
        assertEquals(0, call("GET", endpoint + "meta-buckets/", basic, null).json().getAsJsonArray("data").size());

        assertEquals(204, call("PUT", endpoint + "cards/card%201", basic, "{\"input_id\":\"123\"}").code);
        assertEquals("cards", call("GET", endpoint + "meta-buckets/", basic, null).json().getAsJsonArray("data").get(0).getAsString());
        JsonObject meta = call("GET", endpoint + "meta-buckets/cards", basic, null).json().getAsJsonArray("metas").get(0).getAsJsonObject();
        assertEquals("/cards/", meta.get("collection").getAsString());
        assertEquals("card 1", meta.get("resource_id").getAsString());
        String rev = meta.get("rev").getAsString();

        Result resource = call("GET", endpoint + "cards/card%201", basic, null);
        assertEquals(200, resource.code);
        assertEquals("{\"input_id\":\"123\"}", resource.body);
        assertEquals(rev, resource.etag);

        call("PUT", endpoint + "cards/card%201", basic, "{\"input_id\":\"456\"}");
        String newRev = call("GET", endpoint + "meta-buckets/cards", basic, null)
                .json().getAsJsonArray("metas").get(0).getAsJsonObject().get("rev").getAsString();
        assertNotEquals(rev, newRev);
        assertEquals(newRev, call("GET", endpoint + "cards/card%201", basic, null).etag);

        assertEquals(204, call("DELETE", endpoint + "cards/card%201", basic, null).code);
        assertEquals(0, call("GET", endpoint + "meta-buckets/", basic, null).json().getAsJsonArray("data").size());
        assertEquals(404, call("GET", endpoint + "cards/card%201", basic, null).code);
    }

    private static final class Result {
        final int code;
        final String body;
        final String etag;

        Result(int code, String body, String etag) {
            this.code = code;
            this.body = body;
            this.etag = etag;
        }

        JsonObject json() {
            assertNotNull(body);
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    private Result call(String method, String url, String authorization, String json) throws IOException {
        Request.Builder request = new Request.Builder().url(url)
                .method(method, json == null ? null : RequestBody.create(json, JSON));
        if (authorization != null) request.header("Authorization", authorization);
        try (Response response = http.newCall(request.build()).execute()) {
            return new Result(response.code(), response.body() == null ? null : response.body().string(), response.header("ETag"));
        }
    }
}
