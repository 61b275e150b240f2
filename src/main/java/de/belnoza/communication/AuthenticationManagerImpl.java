/*
 * Supplies this device's credentials, loading them from private shared preferences or, when either
 * stored value is missing, registering with the backend and storing the result. The constructor
 * builds one shared Single, and the async, blocking and id-only accessors all read through it or
 * through the same preference keys. Registration is triggered only from within that Single, and
 * its outcome is written to preferences before subscribers receive it, so a later subscription
 * finds the stored values and does not register again.
 */
package de.belnoza.communication;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import de.belnoza.common.util.Logger;
import de.belnoza.util.CommunicationHelper;
import de.belnoza.util.rx.RxDebugger;

import java.util.Map;
import java.util.concurrent.Callable;

import dagger.Lazy;

import rx.Observable;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The AuthenticationManager is responsible for retrieving the device credentials,
 * that will be generated first if not already present.
 */
public class AuthenticationManagerImpl implements AuthenticationManager {

    /**
     * Name of the preferences file; changing it, or either storage key, makes stored credentials
     * unreadable, and the next subscription registers the device again.
     */
    private static final String AUTHENTICATION_PREFS = "COMMUNICATION_PREFS";
    private static final String STORAGE_KEY_DEVICE_ID = "id";
    private static final String STORAGE_KEY_DEVICE_PW_CRYPTED = "pwCrypt";

    private final SharedPreferences communicationPrefs;
    private final Logger lg;
    /**
     * Built once per instance in the constructor; getCredentialsAsync and getCredentials both
     * subscribe to this same Single.
     */
    private final Single<DeviceCredentials> credentialsObservable;

    AuthenticationManagerImpl(final Context context, final Lazy<AuthenticationBackend> authBackend, final Logger lg) {
        this.lg = lg;
        this.communicationPrefs = context.getSharedPreferences(AUTHENTICATION_PREFS, Context.MODE_PRIVATE);
        this.credentialsObservable = createDeviceCredentialsObservable(context, authBackend);
    }

    /**
     * Wraps the decision in fromCallable so preferences are read lazily on each new subscription
     * rather than at construction. flatMap flattens the inner flow it returns.
     * publish().refCount() lets concurrent subscribers share one run, so two simultaneous callers
     * trigger one registration; once every subscriber is done, the next subscription runs the
     * callable again. subscribeOn moves the preference read and network call onto the io
     * scheduler. toSingle turns the stream into an error if it emits nothing or more than one
     * item.
     */
    private Single<DeviceCredentials> createDeviceCredentialsObservable(final Context ctx, final Lazy<AuthenticationBackend> authBackend) {
        return Observable
                .fromCallable(new Callable<Observable<DeviceCredentials>>() {
                    @Override
                    public Observable<DeviceCredentials> call() throws Exception {
                        final DeviceCredentials credentials = loadPersistedDeviceCredentials();
                        Observable<DeviceCredentials> flow;
                        if (credentials != null) {
                            lg.d("AuthenticationManager: persisted credentials found");
                            flow = Observable.just(credentials);
                        } else {
                            lg.d("AuthenticationManager: no persisted credentials found");
                            // retry(2L) resubscribes to the registration request after an error,
                            // giving at most three attempts before the error reaches subscribers.
                            // doOnNext persists the credentials before they are passed downstream.
                            flow = registerRemote(ctx, authBackend)
                                    .retry(2L)
                                    .doOnNext(new Action1<DeviceCredentials>() {
                                        @Override
                                        public void call(final DeviceCredentials registered) {
                                            persistDeviceCredentials(ctx, registered);
                                        }
                                    });
                        }
                        return flow;
                    }
                }).flatMap(new Func1<Observable<DeviceCredentials>, Observable<DeviceCredentials>>() {
                    @Override
                    public Observable<DeviceCredentials> call(Observable<DeviceCredentials> e) {
                        // unwraps the inner flow
                        return e;
                    }
                }).compose(new RxDebugger<DeviceCredentials>("AuthenticationManagerImpl (int)"))
                .publish()
                .refCount()
                .compose(new RxDebugger<DeviceCredentials>("AuthenticationManagerImpl (ext)"))
                .subscribeOn(Schedulers.io())
                .toSingle();
    }

    // === loading / storing ===

    @Nullable
    private DeviceCredentials loadPersistedDeviceCredentials() {
        // Missing keys default to empty strings, so credentials count as present only when both
        // the id and the encrypted password are non-empty; otherwise null is returned.
        final String id = communicationPrefs.getString(STORAGE_KEY_DEVICE_ID, "");
        final String pwCrypt = communicationPrefs.getString(STORAGE_KEY_DEVICE_PW_CRYPTED, "");
        return (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(pwCrypt)) ? new DeviceCredentials(id, CommunicationHelper.decrypt(pwCrypt)) : null;
    }

    @SuppressLint("ApplySharedPref")
    private void persistDeviceCredentials(Context context, DeviceCredentials credentials) {
        final String id = credentials.getId();
        final String pwCrypt = CommunicationHelper.encrypt(credentials.getPw());
        // use commit here so the credentials are written synchronously
        communicationPrefs.edit().putString(STORAGE_KEY_DEVICE_ID, id).putString(STORAGE_KEY_DEVICE_PW_CRYPTED, pwCrypt).commit();
    }

    // === registration call ===

    private Observable<DeviceCredentials> registerRemote(final Context context, final Lazy<AuthenticationBackend> authBackend) {
        return authBackend.get()
                .register(new Object())
                .map(new Func1<Map<String, String>, DeviceCredentials>() {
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
            // Blocks the calling thread until the shared Single emits, which can include a full
            // registration round trip.
            bAuth = credentialsObservable.toBlocking().value().getBasicAuth();
        } catch (Throwable e) {
            // Any failure, including registration errors after the retries, is logged and
            // reported, and an empty id and password are returned instead, so callers never
            // receive an exception.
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
        // Reads preferences directly and never registers, so this returns null until a
        // registration has been persisted.
        DeviceCredentials credentials = loadPersistedDeviceCredentials();
        return (credentials != null) ? credentials.getId() : null;
    }

}
