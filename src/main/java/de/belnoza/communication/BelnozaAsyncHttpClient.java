/*
 * Wraps a single AsyncHttpClient as an app-wide singleton that sends GET, HEAD, PUT and POST
 * requests with a shared Basic auth header and routes responses to caller-supplied handlers. The
 * constructor sets timeouts, the user agent and HTTPS handling, and restores credentials that
 * registerClient saved earlier in shared preferences. The POST variants wrap the caller's handler
 * so that failures can be retried with exponential backoff before the caller is told. PUT picks
 * its content type by sniffing the leading bytes of the payload.
 */
package de.belnoza.communication;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;
import de.belnoza.config.Config;
import de.belnoza.events.RegistrationSucceededEvent;
import de.belnoza.util.CommunicationHelper;
import de.belnoza.util.Lg;
import de.belnoza.util.SharedPrefHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.net.ssl.SSLException;

import org.apache.http.Header;
import org.apache.http.HttpVersion;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.AbstractVerifier;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

public class BelnozaAsyncHttpClient {

    /**
     * Underlying loopj client; every request method here goes through it, so its timeout, user
     * agent and HTTPS scheme settings apply to all calls.
     */
    protected AsyncHttpClient client;
    /**
     * Stored auth header array, null until setBasicAuth runs; get, put, head, the params POST and
     * postJSON send it, while getBanner and the URL-only POST do not.
     */
    protected Header[] headers;
    private static BelnozaAsyncHttpClient instance;
    protected Context context;

    /**
     * Any context is accepted, but a non-application context is logged together with the caller's
     * stack frame and swapped for the application context, so the singleton never holds an
     * activity. Later calls return the first instance, and their context is only checked.
     */
    public static BelnozaAsyncHttpClient getInstance(Context ctx) {
        if (!ctx.getApplicationContext().equals(ctx)) {
            StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
            Lg.e("SOMEBODY IS NOT USING THE APPLICATION CONTEXT: " + ste.getFileName() + " - " + ste.getMethodName() + " :: " + ste.getLineNumber());
            ctx = ctx.getApplicationContext();
        }
        if (instance == null) {
            instance = new BelnozaAsyncHttpClient(ctx);
        }

        return instance;
    }

    /**
     * Setup order matters: the SSL factory and the https scheme must be in place before any
     * request, and stored credentials are applied last so headers are ready for the first
     * authenticated call.
     */
    protected BelnozaAsyncHttpClient(Context context) {
        this.context = context;
        this.client = new AsyncHttpClient();
        client.setTimeout(30 * 1000);
        client.setSSLSocketFactory(newSslSocketFactory(context));
        client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);

        try {
            // The app's versionName yields an agent such as "Belnoza/1.2 BelnozaHTTPClient
            // Android/4.4"; if the package lookup fails, question marks fill both version slots.
            String appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String androidVersion = Build.VERSION.RELEASE;
            client.setUserAgent("Belnoza/" + appVersion + " BelnozaHTTPClient Android/" + androidVersion);
        } catch (PackageManager.NameNotFoundException e) {
            client.setUserAgent("Belnoza/? BelnozaHTTPClient Android/?");
        }

        // This runs after setSSLSocketFactory, so the https scheme it registers is the one the
        // client finally uses.
        workAroundReverseDnsBugInHoneycombAndEarlier(client.getHttpClient(), context);
        HttpProtocolParams.setVersion(client.getHttpClient().getParams(), HttpVersion.HTTP_1_1);
        HttpProtocolParams.setUseExpectContinue(client.getHttpClient().getParams(), false);
        // Credentials are restored only when the "registered" flag is set, which registerClient
        // stores after the id and encrypted password.
        if (SharedPrefHelper.loadBoolean("COMMUNICATION_PREFS", "registered", context)) {
            String id = SharedPrefHelper.loadString("COMMUNICATION_PREFS", "id", context);
            String pw = CommunicationHelper.decrypt(SharedPrefHelper.loadString("COMMUNICATION_PREFS", "pwCrypt", context));
            setBasicAuth(id, pw);
        }
    }

    /**
     * Registration uses the backoff POST, so a failing endpoint is retried up to five times before
     * the failure handler below logs it.
     */
    public void registerClient() {


        post(Config.RESGISTRATION_ENDPOINT, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Lg.v("< registration response received");
                // If a key is missing, JSONException stops this block partway: for example, with
                // "login" present and "password" absent, the id is stored but pwCrypt, the flag,
                // the header and the event are skipped.
                try {
                    SharedPrefHelper.storeString("COMMUNICATION_PREFS", "id",
                            response.getString("login"), context);
                    SharedPrefHelper.storeString("COMMUNICATION_PREFS", "pwCrypt",
                            CommunicationHelper.encrypt(response.getString("password")), context);
                    // The flag is written after both credentials, so the constructor never
                    // restores an id without a password.
                    SharedPrefHelper.storeBoolean("COMMUNICATION_PREFS", "registered",
                            true, context);
                    setBasicAuth(response.getString("login"), response.getString("password"));
                    EventBus.getDefault().post(new RegistrationSucceededEvent(response.getString("login")));
                } catch (JSONException e) {
                    Lg.d("Call to register returned invalid JSON");
                }
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Lg.v("http failed: " + responseString + " exception: " + throwable.getMessage());
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        }, true);
    }


    /**
     * Replaces the whole header array with one Authorization header; the final false argument to
     * BasicScheme.authenticate builds a server header rather than a proxy one.
     */
    public void setBasicAuth(String username, String password) {
        Lg.d("Setting auth for: " + username);
        Header header = BasicScheme.authenticate(new UsernamePasswordCredentials(username, password), "UTF-8", false);
        this.headers = new Header[]{header};
    }

    /**
     * Sends only the headers the caller passes; the stored auth header is not added.
     */
    public void getBanner(String url, Header[] headers, AsyncHttpResponseHandler responseHandler) {
        Lg.d("accessing: " + url);
        client.get(context, url, headers, null, responseHandler);
    }

    /**
     * Maps the flag to the retry counter: 0 starts backoff counting, and -1 disables retries so
     * the first failure goes straight to the caller.
     */
    public void post(String url, final AsyncHttpResponseHandler responseHandler, boolean backoff) {
        if (backoff) {
            post(url, responseHandler, 0);
        } else {
            post(url, responseHandler, -1);
        }
    }

    /**
     * Sends no stored headers and no body; the wrapper forwards success unchanged and decides on
     * failure whether to retry.
     */
    public void post(final String url, final AsyncHttpResponseHandler responseHandler, final int retry) {
        Lg.d("accessing: " + url);
        client.post(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                responseHandler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] response, Throwable error) {
                Random rand = new Random();
                // A retry is scheduled while the counter is 0 to 4, giving at most six attempts.
                // The delay is 2^retry seconds plus 0 to 1000 ms of jitter; for example, retry 3
                // waits between 8000 and 9000 ms.
                if (retry != -1 && retry < 5) {
                    long time = (long) (Math.pow(2, retry) * 1000) + rand.nextInt(1001);
                    Lg.d("Expo backoff retry #" + retry + ", sleeping " + time + "ms - " + url);
                    // new Handler() binds to the Looper of the thread running onFailure, and the
                    // delayed repost runs on that same thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            post(url, responseHandler, retry + 1);
                        }
                    }, time);
                } else {
                    // Reached when retries are disabled (-1) or the attempt with counter 5 has
                    // failed; only then does the caller see onFailure.
                    responseHandler.onFailure(code, headers, response, error);
                }
            }
        });
    }

    public void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Lg.d("getting: " + url + " params: " + params);
        client.get(context, url, headers, params, responseHandler);
    }

    /**
     * The stored auth header goes first and the caller's headers follow. additionalHeaders must
     * not be null, because Arrays.asList on a null array throws.
     */
    public void get(String url, Header[] additionalHeaders, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Lg.d("getting: " + url + " params: " + params + " with additional headers.");
        List<Header> requestHeaders = new ArrayList<>();
        if (this.headers != null) {
            requestHeaders.addAll(Arrays.asList(this.headers));
        }
        requestHeaders.addAll(Arrays.asList(additionalHeaders));
        Header[] headers = requestHeaders.toArray(new Header[requestHeaders.size()]);
        client.get(context, url, headers, params, responseHandler);
    }

    /**
     * The content type defaults to image/png, but a successful sniff overwrites it even with null
     * when no signature matches; only an IOException keeps the default.
     */
    public void put(String url, byte[] data, AsyncHttpResponseHandler responseHandler) {
        Lg.d("putting: " + url + " params: " + data.length);
        String contentType = "image/png";
        try {
            // The BufferedInputStream supplies the mark and reset support the sniffer requires; a
            // bare stream could make it return null at once.
            BufferedInputStream buffer = new BufferedInputStream(new ByteArrayInputStream(data));
            contentType = guessContentTypeFromStream(buffer);
        } catch (IOException e) {
            Lg.e("Could not guess content type");
        }
        Lg.d("Guessed mime-type: " + contentType);
        ByteArrayEntity entity = new ByteArrayEntity(data);
        client.put(context, url, headers, entity, contentType, responseHandler);
    }

    public void head(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Lg.d("heading: " + url + " params: " + params);
        client.head(context, url, headers, params, responseHandler);
    }

    public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler, boolean backoff) {
        if (backoff) {
            post(url, params, responseHandler, 0);
        } else {
            post(url, params, responseHandler, -1);

        }
    }

    /**
     * Same backoff rules as the URL-only POST, but this one sends the stored headers and the
     * params with an application/octet-stream content type.
     */
    public void post(final String url, final RequestParams params, final AsyncHttpResponseHandler responseHandler, final int retry) {
        Lg.d("accessing: " + url + " params: " + params);
        client.post(context, url, headers, params, "application/octet-stream", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                responseHandler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] response, Throwable error) {
                Random rand = new Random();
                if (retry != -1 && retry < 5) {
                    long time = (long) (Math.pow(2, retry) * 1000) + rand.nextInt(1001);
                    Lg.d("Expo backoff retry #" + retry + ", sleeping " + time + "ms - " + url);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            post(url, params, responseHandler, retry + 1);
                        }
                    }, time);
                } else {
                    responseHandler.onFailure(code, headers, response, error);
                }
            }
        });
    }

    /**
     * The body is serialised once into a UTF-8 StringEntity; each retry calls postJSON again, so
     * the entity is rebuilt from the same JSONObject.
     */
    public void postJSON(final String url, final JSONObject body, final AsyncHttpResponseHandler responseHandler, final int retry) {
        Lg.d("accessing: " + url + " body " + body);
        try {
            StringEntity entity = new StringEntity(body.toString(), "UTF-8");
            client.post(context, url, headers, entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    responseHandler.onSuccess(statusCode, headers, response);
                }

                @Override
                public void onFailure(int code, Header[] headers, byte[] response, Throwable error) {
                    Random rand = new Random();
                    if (retry != -1 && retry < 5) {
                        long time = (long) (Math.pow(2, retry) * 1000) + rand.nextInt(1001);
                        Lg.d("Expo backoff retry #" + retry + ", sleeping " + time + "ms - " + url);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                postJSON(url, body, responseHandler, retry + 1);
                            }
                        }, time);
                    } else {
                        responseHandler.onFailure(code, headers, response, error);
                    }

                }
            });
        } catch (UnsupportedEncodingException e1) {
            // On this path no request is sent and the caller's handler is never called.
            Lg.d("Could not post json");
        }
    }

    public void postJSON(String url, JSONObject body, AsyncHttpResponseHandler responseHandler, boolean backoff) {
        if (backoff) {
            postJSON(url, body, responseHandler, 0);
        } else {
            postJSON(url, body, responseHandler, -1);
        }
    }


    /*
     *  Registers an https socket factory that sets the requested host name on the
     *  socket's address, so that no reverse DNS lookup is needed for SSL verification.
     */
    private void workAroundReverseDnsBugInHoneycombAndEarlier(HttpClient client, final Context ctx) {
        // Layered factory that delegates every call to a wildcard-aware SSLSocketFactory, changing
        // only the layering step so the hostname is set first.
        SocketFactory socketFactory = new LayeredSocketFactory() {
            SSLSocketFactory delegate = newSslSocketFactory(ctx);

            @Override
            public Socket createSocket() throws IOException {
                return delegate.createSocket();
            }

            @Override
            public Socket connectSocket(Socket sock, String host, int port,
                                        InetAddress localAddress, int localPort, HttpParams params)
                    throws IOException {
                return delegate.connectSocket(sock, host, port, localAddress, localPort, params);
            }

            @Override
            public boolean isSecure(Socket sock)
                    throws IllegalArgumentException {
                return delegate.isSecure(sock);
            }

            @Override
            public Socket createSocket(Socket socket, String host, int port,
                                       boolean autoClose) throws IOException {
                // The hostname must be set on the plain socket's address before the SSL layer is
                // built over it, since hostname verification runs during that call.
                injectHostname(socket, host);
                return delegate.createSocket(socket, host, port, autoClose);
            }

            // Writes the requested host into InetAddress's private hostName field through
            // reflection. Any failure is swallowed, so on runtimes without that field the
            // connection proceeds without the change.
            private void injectHostname(Socket socket, String host) {
                try {
                    Field field = InetAddress.class.getDeclaredField("hostName");
                    field.setAccessible(true);
                    field.set(socket.getInetAddress(), host);
                } catch (Exception ignored) {
                }
            }

        };

        // Registering under the name "https" replaces the scheme that setSSLSocketFactory
        // installed, so port 443 connections use this factory.
        client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", socketFactory, 443));
    }

    /**
     * Hostname verifier that retries failed verification against wildcard common names with the
     * "*." prefix removed.
     */
    class WildCardVerifier extends AbstractVerifier {
        private final X509HostnameVerifier delegate;


        public WildCardVerifier(X509HostnameVerifier delegate) {
            this.delegate = delegate;
        }

        @Override
        public void verify(String host, String[] cns, String[] subjectAlts)
                throws SSLException {

            boolean ok = false;
            try {
                delegate.verify(host, cns, subjectAlts);
            } catch (SSLException e) {
                // For example, host "example.com" fails against CN "*.example.com", but a retry
                // with "example.com" passes and sets ok. The loop checks every wildcard CN even
                // after a match.
                for (String cn : cns) {
                    if (cn.startsWith("*.")) {
                        try {
                            delegate.verify(host, new String[]{cn.substring(2)},
                                    subjectAlts);
                            ok = true;
                        } catch (Exception e1) {
                        }
                    }
                }
                // When no stripped CN passes, the delegate's original exception is rethrown, so
                // the result is unchanged from plain verification.
                if (!ok) {
                    throw e;
                }
            }
        }
    }

    /**
     * Called twice, by the constructor and by the reverse-DNS workaround; any setup exception
     * becomes an AssertionError rather than a checked failure.
     */
    private SSLSocketFactory newSslSocketFactory(Context context) {
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            X509HostnameVerifier delegate = sf.getHostnameVerifier();
            // Keeps a factory that already carries a WildCardVerifier from being wrapped a second
            // time when this method runs again.
            if (!(delegate instanceof WildCardVerifier)) {
                sf.setHostnameVerifier(new WildCardVerifier(delegate));
            }
            return sf;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /*
     * Guesses the mime type from the leading magic bytes of the stream.
     */
    private static String guessContentTypeFromStream(InputStream is) throws IOException {
        // Without mark support, the bytes read here could not be given back, so the method gives
        // up and returns null.
        if (!is.markSupported())
            return null;

        // Eleven bytes are read inside a 12-byte mark limit; read returns -1 past the end, so
        // payloads shorter than a signature match nothing.
        is.mark(12);
        int c1 = is.read();
        int c2 = is.read();
        int c3 = is.read();
        int c4 = is.read();
        int c5 = is.read();
        int c6 = is.read();
        int c7 = is.read();
        int c8 = is.read();
        int c9 = is.read();
        int c10 = is.read();
        int c11 = is.read();
        // Resetting rewinds the stream to the mark, so the caller can still read the payload from
        // the first byte.
        is.reset();

        if (c1 == 'G' && c2 == 'I' && c3 == 'F' && c4 == '8') {
            return "image/gif";
        }
        if (c1 == 0x23 && c2 == 0x64 && c3 == 0x65 && c4 == 0x66) {
            return "image/x-bitmap";
        }
        if (c1 == 0x21 && c2 == 0x20 && c3 == 0x58 && c4 == 0x50 && c5 == 0x4D && c6 == 0x32) {
            return "image/x-pixmap";
        }
        if (c1 == 137 && c2 == 80 && c3 == 78 && c4 == 71 && c5 == 13 && c6 == 10 && c7 == 26 && c8 == 10) {
            return "image/png";
        }
        // For JPEG, the first three bytes are shared and the fourth picks the variant; one variant
        // also requires fixed bytes at positions 7 to 11, and another returns "image/jpg" rather
        // than "image/jpeg".
        if (c1 == 255 && c2 == 216 && c3 == 255) {
            if (c4 == 224) {
                return "image/jpeg";
            }
            if (c4 == 225 && c7 == 69 && c8 == 120 && c9 == 105 && c10 == 102 && c11 == 0) {
                return "image/jpeg";
            }

            if (c4 == 238) {
                return "image/jpg";
            }
        }
        // No signature matched; put passes this null on as the content type.
        return null;
    }


}
