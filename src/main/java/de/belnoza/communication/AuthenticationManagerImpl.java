package de.belnoza.communication;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.belnoza.common.util.Logger;
import de.belnoza.util.CommunicationHelper;
import de.belnoza.util.rx.RxDebugger;

import java.util.Map;
import java.util.concurrent.Callable;

import rx.Single;
import rx.e;

import unnamed.BackgroundSchedulers;
import unnamed.Lazy;
import unnamed.MappingFunction;
import unnamed.ResultAction;

/**
 * The AuthenticationManager is responsible for retrieving the device credentials,
 * that will be generated first if not already present.
 */
public class AuthenticationManagerImpl implements AuthenticationManager {

    /**
     * Renaming the prefs file or either key makes stored credentials unfindable, so
     * loadPersistedDeviceCredentials returns null and the device registers again.
     */
    private static final String AUTHENTICATION_PREFS = "COMMUNICATION_PREFS";
    private static final String STORAGE_KEY_DEVICE_ID = "id";
    private static final String STORAGE_KEY_DEVICE_PW_CRYPTED = "pwCrypt";

    private final SharedPreferences communicationPrefs;
    private final Logger lg;
    /**
     * Built once in the constructor; getCredentialsAsync hands every caller this same Single.
     */
    private final Single<DeviceCredentials> credentialsObservable;

    AuthenticationManagerImpl(final Context context, final Lazy<AuthenticationBackend> authBackend, final Logger lg) {
        this.lg = lg;
        this.communicationPrefs = context.getSharedPreferences(AUTHENTICATION_PREFS, Context.MODE_PRIVATE);
        this.credentialsObservable = createDeviceCredentialsObservable(context, authBackend);
    }

    private Single<DeviceCredentials> createDeviceCredentialsObservable(final Context ctx, final Lazy<AuthenticationBackend> authBackend) {
        return e
                .a(new Callable<e<DeviceCredentials>>() {
                    @Override
                    public e<DeviceCredentials> call() throws Exception {
                        // Storage is checked first; the backend is asked to register only when
                        // nothing usable is stored, and the registered result goes to
                        // persistDeviceCredentials.
                        final DeviceCredentials credentials = loadPersistedDeviceCredentials();
                        e<DeviceCredentials> flow;
                        if (credentials != null) {
                            lg.d("AuthenticationManager: persisted credentials found");
                            flow = e.a(credentials);
                        } else {
                            lg.d("AuthenticationManager: no persisted credentials found");
                            flow = registerRemote(ctx, authBackend)
                                    .a(2L)
                                    .b(new ResultAction<DeviceCredentials>() {
                                        @Override
                                        public void call(final DeviceCredentials registered) {
                                            persistDeviceCredentials(ctx, registered);
                                        }
                                    });
                        }
                        return flow;
                    }
                }).e(new MappingFunction<e<DeviceCredentials>, e<DeviceCredentials>>() {
                    @Override
                    public e<DeviceCredentials> call(e<DeviceCredentials> e) {
                        // unwraps the inner flow
                        return e;
                    }
                }).a(new RxDebugger("AuthenticationManagerImpl (int)"))
                .o()
                .u()
                .a(new RxDebugger("AuthenticationManagerImpl (ext)"))
                .b(BackgroundSchedulers.io())
                .a();
    }

    // === loading / storing ===

    @Nullable
    private DeviceCredentials loadPersistedDeviceCredentials() {
        final String id = communicationPrefs.getString(STORAGE_KEY_DEVICE_ID, "");
        final String pwCrypt = communicationPrefs.getString(STORAGE_KEY_DEVICE_PW_CRYPTED, "");
        // Missing keys read as "", so credentials count as present only when both id and password
        // are stored; if either is absent the caller registers anew.
        return (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(pwCrypt)) ? new DeviceCredentials(id, CommunicationHelper.decrypt(pwCrypt)) : null;
    }

    @SuppressLint("ApplySharedPref")
    private void persistDeviceCredentials(Context context, DeviceCredentials credentials) {
        final String id = credentials.getId();
        // The password is stored only in the form from CommunicationHelper.encrypt, so loading
        // must go through CommunicationHelper.decrypt.
        final String pwCrypt = CommunicationHelper.encrypt(credentials.getPw());
        // use commit here so the credentials are written synchronously
        communicationPrefs.edit().putString(STORAGE_KEY_DEVICE_ID, id).putString(STORAGE_KEY_DEVICE_PW_CRYPTED, pwCrypt).commit();
    }

    // === registration call ===

    private e<DeviceCredentials> registerRemote(final Context context, final Lazy<AuthenticationBackend> authBackend) {
        // The request body is an empty Object; the response map must carry "login" and "password",
        // and a missing key gives null for that field.
        return authBackend.get()
                .register(new Object())
                .g(new MappingFunction<Map<String, String>, DeviceCredentials>() {
                    @Override
                    public DeviceCredentials call(Map<String, String> map) {
                        final String login = map.get("login");
                        final String password = map.get("password");
                        return new DeviceCredentials(login, password);
                    }
                });
    }

    // === credential retrieval ===

    @Override
    public Single<DeviceCredentials> getCredentialsAsync() {
        return this.credentialsObservable;
    }

    /**
     * Returns the credentials in basic auth representation.
     */
    @Override
    @NonNull
    public String getCredentials() {
        String bAuth;
        try {
            // On any failure the error is logged and reported, and the value comes from
            // credentials built from two empty strings, so this never throws.
            bAuth = credentialsObservable.b().a().getBasicAuth();
        } catch (Throwable e) {
            lg.stacktraceError(e);
            lg.reportException(new Error("AuthenticationManager: error while retrieving credentials: " + e));
            bAuth = new DeviceCredentials("", "").getBasicAuth();
        }
        return bAuth;
    }

    /**
     * Returns only the distinct_backend_id from the credentials if present
     */
    @Override
    @Nullable
    public String getDistinctBackenId() {
        // Reads storage directly and never starts registration, so it returns null until
        // credentials have been persisted.
        DeviceCredentials credentials = loadPersistedDeviceCredentials();
        return (credentials != null) ? credentials.getId() : null;
    }

}
