/*
 * Backs up and restores the stored cards through the backend, and handles cloud sign-up, account
 * linking, password reset and logout. Backup and restore first get the device credentials from the
 * authentication manager, then hand the card list or the downloaded backup data to a task that
 * does the actual transfer. Three default shared-preference keys hold the signed-in account:
 * setLoggedInUser writes the user and type, a successful backup or restore writes the last-run
 * time, logout removes all three, and getBackupAccountFeed watches them. backupCardList only runs
 * a backup once the type key exists, so setLoggedInUser has to come first. The sign-up, link and
 * reset calls turn HTTP status codes into result values, and each gives an ERR_UNKNOWN result as
 * its fallback.
 */
package de.belnoza.services.stocloud;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import de.belnoza.common.util.Logger;
import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.DeviceCredentials;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.communication.SuccessIndicator;
import de.belnoza.communication.dto.cloud_login.BasicSignupRequest;
import de.belnoza.communication.dto.cloud_login.TokenSignupRequest;
import de.belnoza.db.StoreCard;
import de.belnoza.db.StoreCardService;
import de.belnoza.services.card_processor.CardProcessor;
import de.belnoza.services.cardpic.CardPicService;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.shared_prefs.SharedPrefsHelper;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.rx.ReportToCrashlytics;
import de.belnoza.util.rx.google_api.GoogleAPIConnectionException;
import de.belnoza.util.rx.google_api.GoogleApiSingle;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;

import unnamed.ApiResponse;
import unnamed.BackgroundSchedulers;
import unnamed.Combiner2;
import unnamed.Combiner3;
import unnamed.CredentialsApis;
import unnamed.ExceptionReporter;
import unnamed.HttpClient;
import unnamed.Lazy;
import unnamed.MappingFunction;
import unnamed.RxSharedPreferences;
import unnamed.ResultAction;
import unnamed.Supplier;

public class StocloudBackupServiceImpl implements StocloudBackupService {

    /**
     * Preference key for the time of the last successful backup or restore, in milliseconds from
     * System.currentTimeMillis(); getBackupAccountFeed reads it as a Long with a null default.
     */
    private final static String PREF_KEY_STOCLOUD_LAST_RUN = "stocloud_last_backup";

    /**
     * Preference key for the account type string from AccountType.getType(). backupCardList needs
     * this key to exist before it backs anything up, and getBackupAccountFeed turns it back into
     * an AccountType with fromString.
     */
    private final static String PREF_KEY_STOCLOUD_TYPE = "stocloud_type";

    /**
     * Preference key for the signed-in user name; getBackupAccountFeed uses the type string
     * instead when this is null.
     */
    private final static String PREF_KEY_STOCLOUD_USER = "stocloud_user";

    private final Context ctx;

    private final StoreCardService storeCardService;

    private final StoreManager storeManager;

    /**
     * The Lazy services are resolved with get() inside the backup, restore and sign-up methods,
     * not in the constructor.
     */
    private final Lazy<BelnozaBackend> belnozaBackend;

    private final AuthenticationManager auth;

    private final SharedPrefsHelper prefsHelper;

    private final Logger lg;

    private final Lazy<CardPicService> cardPicService;

    private final Lazy<LogoService> storeLogoService;

    private final Lazy<HttpClient> httpClient;

    private final Lazy<CardProcessor> cardProcessor;

    /**
     * Reactive view over the default shared preferences; only getBackupAccountFeed uses it, to be
     * told of changes to the three keys.
     */
    private RxSharedPreferences rxPrefs;

    StocloudBackupServiceImpl(Context context,
                              Lazy<HttpClient> httpClient,
                              Lazy<CardPicService> cardPicService,
                              Lazy<LogoService> storeLogoService,
                              Lazy<BelnozaBackend> belnozaBackend,
                              StoreCardService storeCardService,
                              StoreManager storeManager,
                              AuthenticationManager auth,
                              SharedPrefsHelper prefsHelper,
                              Logger logger,
                              Lazy<CardProcessor> cardProcessor) {
        this.ctx = context;
        this.httpClient = httpClient;
        this.cardPicService = cardPicService;
        this.storeLogoService = storeLogoService;
        this.belnozaBackend = belnozaBackend;
        this.storeCardService = storeCardService;
        this.storeManager = storeManager;
        this.auth = auth;
        this.prefsHelper = prefsHelper;
        this.lg = logger;
        this.cardProcessor = cardProcessor;

        lg.d("StocloudBackupService: creating");
        // Built from the default shared preferences of the given context, so the feed watches the
        // default preference file.
        rxPrefs = RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(context));
    }

    @Override
    public Observable<Boolean> setupAutoBackupForCardChanges() {
        // The credentials are fetched once here, and every card list from the feed is then backed
        // up with those same credentials.
        final Observable<DeviceCredentials> credf = auth.getCredentialsAsync().toObservable();

        return credf.j(new MappingFunction<DeviceCredentials, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(final DeviceCredentials deviceCredentials) {
                // Each card list the feed delivers goes to backupCardList, and its Single result
                // is turned back into an Observable so the results join one Boolean stream.
                return storeCardService.getAllUnsortedFeed()
                        .m().a(new MappingFunction<List<StoreCard>, Observable<Boolean>>() {
                                    @Override
                                    public Observable<Boolean> call(List<StoreCard> storeCards) {
                                        return backupCardList(storeCards, deviceCredentials).toObservable();
                                    }
                                }, 1
                        );
            }
        });
    }

    @Override
    public Single<Boolean> backup() {
        // Gets the credentials asynchronously, turns the card feed into a Single, and backs up the
        // one list it delivers.
        return auth.getCredentialsAsync().flatMap(new MappingFunction<DeviceCredentials, Single<Boolean>>() {
            @Override
            public Single<Boolean> call(final DeviceCredentials deviceCredentials) {
                return storeCardService.getAllUnsortedFeed().k().toSingle().flatMap(
                        new MappingFunction<List<StoreCard>, Single<Boolean>>() {
                            @Override
                            public Single<Boolean> call(List<StoreCard> storeCards) {
                                return backupCardList(storeCards, deviceCredentials);
                            }
                        }
                );
            }
        });
    }

    /**
     * Gives one of three results: false when no account type is stored, true at once when the list
     * is empty, and otherwise the outcome of a CreateBackupTask. Only the third case resolves the
     * lazy services and contacts the backend.
     */
    private Single<Boolean> backupCardList(final List<StoreCard> storeCards, final DeviceCredentials deviceCredentials) {
        Single<Boolean> result;
        // The stored account type means a cloud account is signed in; logout removes it, and after
        // that every backup ends in this method's false branch.
        if (prefsHelper.exists(PREF_KEY_STOCLOUD_TYPE)) {
            if (storeCards.size() != 0) {
                // The task gets the lazy services resolved now, together with the credentials and
                // the full card list.
                final CreateBackupTask task = new CreateBackupTask(lg, belnozaBackend.get(), storeManager, storeLogoService.get(), httpClient.get(),
                        cardPicService.get(), deviceCredentials, storeCards);
                // The task's result first updates the timestamp on success, then passes through a
                // report helper whose fallback is Single.just(false).
                result = task.execute()
                        .doOnSuccess(new ResultAction<Boolean>() {
                            @Override
                            public void call(Boolean backupSuccessful) {
                                // Only true moves the last-run time forward; a false result keeps
                                // the previous timestamp in the preferences.
                                if (backupSuccessful) {
                                    StocloudBackupServiceImpl.this.prefsHelper.storeLong(PREF_KEY_STOCLOUD_LAST_RUN, System.currentTimeMillis());
                                }
                            }
                        })
                        .d(ReportToCrashlytics
                                .as("card-list-backup")
                                .swallowNetworkingErrors()
                                .andFallbackTo(Single.just(false)));
            } else {
                lg.e("StocloudBackupService: precondition failed: no cards -> pretend as backup was a great success");
                // An empty list counts as success, so callers see true, but the last-run timestamp
                // is not updated and the backend is never called.
                result = Single.just(true);
            }
        } else {
            lg.e("StocloudBackupService: precondition need a cloud user failed -> no user, no backup");
            // False here means no account rather than a failed transfer; nothing is reported
            // beyond the log line.
            result = Single.just(false);
        }
        return result;
    }

    @Override
    public Single<Boolean> initialBackup() {
        // Takes exactly the same path as backup(), account-type check included.
        return backup();
    }

    @Override
    public Single<Boolean> restore() {
        // Gets the credentials, downloads the backup data with their basic auth, and gives the
        // body to a RestoreBackupTask that writes it back through the card service and store
        // manager.
        return auth.getCredentialsAsync()
                .flatMap(new MappingFunction<DeviceCredentials, Single<Boolean>>() {
                    @Override
                    public Single<Boolean> call(final DeviceCredentials deviceCredentials) {
                        return belnozaBackend.get().retrieveBackup(deviceCredentials.getBasicAuth())
                                .flatMap(new MappingFunction<ApiResponse<BackupData>, Single<Boolean>>() {
                                    @Override
                                    public Single<Boolean> call(final ApiResponse<BackupData> backupDataApiResponse) {
                                        // Any response that is not successful throws here, inside
                                        // the flatMap function, so the Single ends in an error.
                                        // This chain has no fallback, so unlike backup the caller
                                        // gets the exception.
                                        if (backupDataApiResponse.isSuccessful()) {
                                            // Restoring uses the card processor, which backup does
                                            // not need; all lazy services are resolved only after
                                            // the download succeeded.
                                            final RestoreBackupTask task = new RestoreBackupTask(lg, storeCardService, storeManager, cardProcessor.get(), httpClient.get(),
                                                    storeLogoService.get(), cardPicService.get(), deviceCredentials, backupDataApiResponse.body());
                                            return task.execute();
                                        } else {
                                            throw new IllegalStateException("trying to restore a backup that does not exist");
                                        }
                                    }
                                });
                    }
                })
                .doOnSuccess(new ResultAction<Boolean>() {
                    @Override
                    public void call(Boolean backupSuccessful) {
                        // A successful restore also counts as a last run, so the account feed then
                        // shows the restore time as the last backup.
                        if (backupSuccessful) {
                            StocloudBackupServiceImpl.this.prefsHelper.storeLong(PREF_KEY_STOCLOUD_LAST_RUN, System.currentTimeMillis());
                        }
                    }
                });

    }

    @Override
    public Single<Boolean> existsBackup() {
        // Takes the credentials synchronously from auth.getCredentials(), while backup and restore
        // wait on getCredentialsAsync().
        return belnozaBackend.get().retrieveBackup(auth.getCredentials())
                .map(new MappingFunction<ApiResponse<BackupData>, Boolean>() {
                    @Override
                    public Boolean call(final ApiResponse<BackupData> backupDataApiResponse) {
                        // Status 404 gives false without looking at the body. For every other
                        // status the answer is whether body() is non-null, so a 200 with backup
                        // data gives true.
                        if (backupDataApiResponse.statusCode() == 404) {
                            return false;
                        } else {
                            return backupDataApiResponse.body() != null;
                        }
                    }
                });
    }

    @Override
    public Observable<AccountInfo> getBackupAccountFeed() {

        // Joins the user string, the account type parsed from its string and the last-run Long
        // through a three-way combiner, so the result reflects all three keys. Without a stored
        // timestamp the last-run value is the null default, not zero.
        return Observable.a(rxPrefs.getString(PREF_KEY_STOCLOUD_USER).asObservable(),
                rxPrefs.getString(PREF_KEY_STOCLOUD_TYPE).asObservable().map(new MappingFunction<String, AccountType>() {
                    @Override
                    public AccountType call(String type) {
                        return AccountType.fromString(type);
                    }
                }),
                rxPrefs.getLong(PREF_KEY_STOCLOUD_LAST_RUN, null).asObservable(),
                new Combiner3<String, AccountType, Long, AccountInfo>() {
                    @Override
                    public AccountInfo call(String user, AccountType type, Long backup) {
                        // Logs the user name and account type in plain text each time the combiner
                        // is called.
                        lg.d("StocloudBackupService: userName: " + user + " accountType: " + type + " lastBackup: " + backup);

                        // With no stored type the combiner returns null instead of an AccountInfo.
                        // With a type but a null user, the name falls back to type.getType(), and
                        // the last-run Long, possibly null, is passed on unchanged.
                        return type == null ? null : new AccountInfo(user == null ? type.getType() : user, type, backup);
                    }
                }
        ).j();
    }

    @Override
    public void logout() {
        // Signs out through two Google API clients, one for sign-in and one for credentials, each
        // obtained on a background scheduler, and zips their two Status values into one Boolean.
        // Subscribing does not hold back the preference removals below, so local account state is
        // cleared whatever the sign-out result is.
        Single.zip(
                GoogleApiSingle.create(ctx, CredentialsApis.SIGN_IN)
                        .a(BackgroundSchedulers.scheduler())
                        .map(new MappingFunction<GoogleApiClient, Status>() {
                            @Override
                            public Status call(GoogleApiClient ratsApiClient) {
                                // Both mapping functions follow the same steps: log, make the
                                // client call, log the Status and its code, then call g() on the
                                // client before returning the Status.
                                lg.d("StocloudBackupService: SignInApi fetched google api client");
                                Status result = CredentialsApis.signInApi.c(ratsApiClient).a();
                                lg.d("StocloudBackupService: SignInApi logout successful: " + result + " code: " + result.e());
                                ratsApiClient.g();
                                return result;
                            }
                        }),
                GoogleApiSingle.create(ctx, CredentialsApis.CREDENTIALS)
                        .a(BackgroundSchedulers.scheduler())
                        .map(new MappingFunction<GoogleApiClient, Status>() {
                            @Override
                            public Status call(GoogleApiClient ratsApiClient) {
                                lg.d("StocloudBackupService: CredentialsApi fetched google api client");
                                Status result = CredentialsApis.credentialsApi.a(ratsApiClient).a();
                                lg.d("StocloudBackupService: CredentialsApi logout successful: " + result + " code: " + result.e());
                                ratsApiClient.g();
                                return result;
                            }
                        }),
                new Combiner2<Status, Status, Boolean>() {
                    @Override
                    public Boolean call(Status statusA, Status statusB) {
                        return statusA.d() && statusB.d();
                    }
                })
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success) {
                        lg.d("logout was successful: " + success);

                        // A false combined result reaches onSuccess rather than onError, so it is
                        // reported here as a RuntimeException.
                        if (!success) {
                            ExceptionReporter.report(new RuntimeException("logout failed"));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Connection failures are reported as a new Error that carries only the
                        // message; every other throwable is reported as it is.
                        if (throwable instanceof GoogleAPIConnectionException) {
                            StocloudBackupServiceImpl.this.lg.reportException(new Error("Cloud backup logout failed: "
                                    + throwable.getMessage()));
                        } else {
                            StocloudBackupServiceImpl.this.lg.reportException(throwable);
                        }
                    }
                });

        // Removes the user, last-run and type keys. Once the type key is gone, backupCardList
        // returns false and the account feed emits null until setLoggedInUser is called again.
        prefsHelper.remove(PREF_KEY_STOCLOUD_USER);
        prefsHelper.remove(PREF_KEY_STOCLOUD_LAST_RUN);
        prefsHelper.remove(PREF_KEY_STOCLOUD_TYPE);
    }

    @Override
    public void setLoggedInUser(String userName, AccountType accountType) {
        lg.d("StocloudBackupService: setLoggedInUser to: userName:" + userName + ", accountType:" + accountType);
        // A null name or type throws before anything is written, so the two keys are never left
        // half-set by this method.
        if (userName == null || accountType == null) {
            throw new RuntimeException("Login with invalid user: " + userName + "@" + accountType);
        }
        prefsHelper.storeString(PREF_KEY_STOCLOUD_USER, userName);
        // The type is stored as its getType() string, and getBackupAccountFeed turns it back with
        // AccountType.fromString.
        prefsHelper.storeString(PREF_KEY_STOCLOUD_TYPE, accountType.getType());
    }

    @Override
    public Single<CloudLoginResult> signupBasic(final String mail, final String password) {
        // The mail and password go into the request body, and the device credentials go along as
        // the separate authentication argument.
        final BasicSignupRequest req = new BasicSignupRequest();
        req.setEmail(mail);
        req.setPassword(password);

        return belnozaBackend.get().signupBasic(auth.getCredentials(), req)
                .map(new MappingFunction<ApiResponse<SuccessIndicator>, CloudLoginResult>() {
                    @Override
                    public CloudLoginResult call(ApiResponse<SuccessIndicator> response) {
                        final CloudLoginResult result;
                        // 201 means SUCCESS, 409 an existing user and 429 too many requests. Any
                        // other code throws inside the map, so the Single errors and the handler's
                        // ERR_UNKNOWN fallback is used. Every branch, the fallback included,
                        // carries the mail and password that were tried.
                        switch (response.statusCode()) {
                            case 201:
                                lg.d("StocloudBackupService: registration successful");
                                result = new CloudLoginResult.Builder(CloudLoginResult.State.SUCCESS, AccountType.EMAIL)
                                        .username(mail)
                                        .password(password)
                                        .build();
                                break;
                            case 409:
                                lg.d("StocloudBackupService: user already exists");
                                result = new CloudLoginResult.Builder(CloudLoginResult.State.ERR_USER_ALREADY_EXISTS,
                                        AccountType.EMAIL)
                                        .username(mail)
                                        .password(password)
                                        .build();
                                break;
                            case 429:
                                lg.d("StocloudBackupService: to many requests");
                                result = new CloudLoginResult.Builder(CloudLoginResult.State.ERR_TOO_MANY_REQUESTS, AccountType.EMAIL)
                                        .username(mail)
                                        .password(password)
                                        .build();
                                break;
                            default:
                                throw new RuntimeException("unknown statusCode during signup basic: " + response.statusCode());
                        }
                        return result;
                    }
                })
                .c(ReportToCrashlytics
                        .as("cloud mail register")
                        .swallowNetworkingErrors()
                        .andFallbackTo(new Supplier<CloudLoginResult>() {
                            @Override
                            public CloudLoginResult call() {
                                return new CloudLoginResult.Builder(CloudLoginResult.State.ERR_UNKNOWN, AccountType.EMAIL)
                                        .username(mail)
                                        .password(password)
                                        .build();
                            }
                        }));
    }

    @Override
    public Single<CloudLoginResult> linkBasic(final String mail, final String password) {
        // Builds the same request type as signupBasic but sends it to the link endpoint.
        final BasicSignupRequest req = new BasicSignupRequest();
        req.setEmail(mail);
        req.setPassword(password);

        lg.d("StocloudBackupService: Sending linkBasic request for " + mail);


        return belnozaBackend.get().linkBasic(auth.getCredentials(), req)
                .map(new MappingFunction<ApiResponse<SuccessIndicator>, CloudLoginResult>() {
                    @Override
                    public CloudLoginResult call(ApiResponse<SuccessIndicator> response) {

                        final CloudLoginResult result;
                        // Unlike signup, 401 means bad credentials and 409 is not expected: a 409
                        // here goes to default and throws, which gives ERR_UNKNOWN through the
                        // fallback.
                        switch (response.statusCode()) {
                            case 201:
                                result = new CloudLoginResult.Builder(CloudLoginResult.State.SUCCESS, AccountType.EMAIL)
                                        .username(mail)
                                        .password(password)
                                        .build();
                                break;
                            case 401:
                                result = new CloudLoginResult.Builder(CloudLoginResult.State.ERR_BAD_CREDENTIALS, AccountType.EMAIL)
                                        .username(mail)
                                        .password(password)
                                        .build();
                                break;
                            case 429:
                                result = new CloudLoginResult.Builder(CloudLoginResult.State.ERR_TOO_MANY_REQUESTS, AccountType.EMAIL)
                                        .username(mail)
                                        .password(password)
                                        .build();
                                break;
                            default:
                                throw new RuntimeException("unknown statusCode during linkBasic: " + response.statusCode());
                        }
                        return result;
                    }
                })
                .c(ReportToCrashlytics
                        .as("cloud mail sign in")
                        .swallowNetworkingErrors()
                        .andFallbackTo(new Supplier<CloudLoginResult>() {
                            @Override
                            public CloudLoginResult call() {
                                return new CloudLoginResult.Builder(CloudLoginResult.State.ERR_UNKNOWN, AccountType.EMAIL)
                                        .username(mail)
                                        .password(password)
                                        .build();
                            }
                        }));
    }

    @Override
    public Single<CloudLoginResult> signupFacebook(final String token, final String name) {
        // The request holds only the token; the name is never sent and is used only to fill in the
        // result.
        final TokenSignupRequest req = new TokenSignupRequest(token);
        return belnozaBackend.get().signupFacebook(auth.getCredentials(), req)
                .map(new MappingFunction<ApiResponse<SuccessIndicator>, CloudLoginResult>() {
                    @Override
                    public CloudLoginResult call(ApiResponse<SuccessIndicator> response) {
                        final CloudLoginResult result;
                        // Only 201 is a known outcome. Every other status throws, so the caller
                        // gets either SUCCESS or the ERR_UNKNOWN fallback, both carrying the token
                        // and the name.
                        switch (response.statusCode()) {
                            case 201:
                                result = new CloudLoginResult.Builder(CloudLoginResult.State.SUCCESS, AccountType.FACEBOOK)
                                        .token(token)
                                        .username(name)
                                        .build();
                                break;
                            default:
                                throw new RuntimeException("unknown statusCode during signup Facebook: " + response.statusCode());
                        }

                        return result;
                    }
                }).c(ReportToCrashlytics
                        .as("cloud facebook sign-in")
                        .swallowNetworkingErrors()
                        .andFallbackTo(new Supplier<CloudLoginResult>() {
                            @Override
                            public CloudLoginResult call() {
                                return new CloudLoginResult.Builder(CloudLoginResult.State.ERR_UNKNOWN, AccountType.FACEBOOK)
                                        .token(token)
                                        .username(name)
                                        .build();
                            }
                        }));
    }

    @Override
    public Single<CloudLoginResult> signupGooglePlus(final String token, final String name, final String googleMail) {
        final TokenSignupRequest req = new TokenSignupRequest(token);
        // Same as signupFacebook but for a Google account; googleMail is also kept only for the
        // result and is not sent.
        return belnozaBackend.get().signupGoogle(auth.getCredentials(), req)
                .map(new MappingFunction<ApiResponse<SuccessIndicator>, CloudLoginResult>() {
                    @Override
                    public CloudLoginResult call(ApiResponse<SuccessIndicator> response) {
                        final CloudLoginResult result;
                        // Only 201 is recognised; any other status takes the ERR_UNKNOWN fallback
                        // with the same token, name and Google mail.
                        switch (response.statusCode()) {
                            case 201:
                                result = new CloudLoginResult.Builder(CloudLoginResult.State.SUCCESS, AccountType.GOOGLE)
                                        .token(token)
                                        .username(name)
                                        .googleMail(googleMail)
                                        .build();
                                break;
                            default:
                                throw new RuntimeException("unknown statusCode during signup Google: " + response.statusCode());
                        }

                        return result;
                    }
                }).c(ReportToCrashlytics
                        .as("cloud google sign-in")
                        .swallowNetworkingErrors()
                        .andFallbackTo(new Supplier<CloudLoginResult>() {
                            @Override
                            public CloudLoginResult call() {
                                return new CloudLoginResult.Builder(CloudLoginResult.State.ERR_UNKNOWN, AccountType.GOOGLE)
                                        .token(token)
                                        .username(name)
                                        .googleMail(googleMail)
                                        .build();
                            }
                        }));
    }

    @Override
    public Single<CloudEmailPasswordResetResult> requestPasswordReset(final String email) {
        // Gets the credentials asynchronously and sends the reset request with their basic auth,
        // the email and the device language.
        return auth.getCredentialsAsync()
                .flatMap(new MappingFunction<DeviceCredentials, Single<ApiResponse<SuccessIndicator>>>() {
                    @Override
                    public Single<ApiResponse<SuccessIndicator>> call(DeviceCredentials deviceCredentials) {
                        // Locale.getLanguage() gives the lowercase language code of the default
                        // locale, for example "de" on a German device; the backend receives this
                        // as a plain string.
                        final String language = Locale.getDefault().getLanguage();

                        return belnozaBackend.get().requestPasswordReset(deviceCredentials.getBasicAuth(), email, language);
                    }
                })
                .map(new MappingFunction<ApiResponse<SuccessIndicator>, CloudEmailPasswordResetResult>() {
                    @Override
                    public CloudEmailPasswordResetResult call(ApiResponse<SuccessIndicator> apiResponse) {
                        final CloudEmailPasswordResetResult result;
                        // 200 means the reset mail was sent, 204 that one was already sent, 400 an
                        // invalid address and 404 no such account. Any other code throws, and the
                        // handler's fallback, which here is the constant ERR_UNKNOWN instead of a
                        // Supplier, is used.
                        switch (apiResponse.statusCode()) {
                            case 200:
                                result = CloudEmailPasswordResetResult.SUCCESS;
                                break;
                            case 204:
                                result = CloudEmailPasswordResetResult.RESET_EMAIL_ALREADY_SENT;
                                break;
                            case 400:
                                result = CloudEmailPasswordResetResult.ERR_INVALID_EMAIL;
                                break;
                            case 404:
                                result = CloudEmailPasswordResetResult.ERR_NO_SUCH_ACCOUNT;
                                break;
                            default:
                                throw new RuntimeException("unknown statusCode during password reset: " + apiResponse.statusCode());
                        }
                        return result;
                    }
                })
                .c(ReportToCrashlytics
                        .as("cloud password reset")
                        .swallowNetworkingErrors()
                        .andFallbackTo(CloudEmailPasswordResetResult.ERR_UNKNOWN));
    }
}
