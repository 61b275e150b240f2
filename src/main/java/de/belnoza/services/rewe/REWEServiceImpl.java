/*
 * Supplies card activation state from one shared override feed and submits activation PINs to the
 * backend. The constructor builds the feed once. Each app state either yields an empty
 * BarcodeOverrides or triggers a download from the state's override URL. Each result is saved to
 * storage, read back from storage if the pipeline fails, passed to a background image preloader
 * and exposed through a caching wrapper. getCardState and register read that feed. submitPin asks
 * the app state manager for a refresh after a VERIFIED answer, and the callback variant turns
 * Retrofit 2 errors into Retrofit 1 RetrofitError values.
 */
package de.belnoza.services.rewe;

import android.content.Context;

import de.belnoza.common.util.Logger;
import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.belnoza.library.communication.dto.app_state.AppState;
import de.belnoza.greendomain.StoreCard;
import app.state.AppStateManager;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.storage.StorageService;
import de.belnoza.util.rx.RxCrashlytics;
import de.belnoza.util.rx.RxErrorReporter;
import de.belnoza.util.rx.RxPublishTimeoutCache;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

public class REWEServiceImpl implements REWEService {

    /**
     * Storage key under which each feed value is saved and from which the last one is read back
     * when the feed fails.
     */
    private static final String FILE_NAME = "card_overrides.json";
    /** How long getCardState waits for the override feed. */
    private static final long CARD_STATE_TIMEOUT_SECONDS = 10;

    private final BelnozaBackend backend;
    private final AuthenticationManager auth;
    private final StorageService storage;
    private final ImageLoader imageLoader;
    private final AppStateManager stateManager;
    private final Logger lg;
    /**
     * Assigned once in the constructor and shared by every caller of getOverrideFeed.
     */
    private Observable<BarcodeOverrides> overrideFeed;

    REWEServiceImpl(
            final Context context,
            BelnozaBackend backend,
            AuthenticationManager auth,
            StorageService storage,
            ImageLoader imageLoader,
            AppStateManager stateManager,
            Logger lg) {

        this.backend = backend;
        this.auth = auth;
        this.storage = storage;
        this.imageLoader = imageLoader;
        this.stateManager = stateManager;
        this.lg = lg;

        this.lg.d("ReweService: setup");
        // Carries each feed value to the preloader. A PublishSubject delivers only values emitted
        // after subscription, so the preloader is subscribed in this constructor, before any
        // caller can subscribe to the feed.
        final PublishSubject<BarcodeOverrides> barcodePreloadingWorkerPipe = PublishSubject.create();
        // onBackpressureLatest keeps only the newest app state when downstream is busy;
        // subscription and processing run on the io scheduler.
        this.overrideFeed = toObservable(this.stateManager.getAppState()).onBackpressureLatest()
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<AppState, Observable<BarcodeOverrides>>() {
                    // The flatMap takes maxConcurrent 1 (the argument after this function), so
                    // fetches for successive app states run one at a time.
                    @Override
                    public Observable<BarcodeOverrides> call(AppState appState) {
                        // With no enabled provider or no URL, nothing is fetched; an empty
                        // BarcodeOverrides is emitted instead, and it is still saved to storage
                        // downstream.
                        if (appState.getEnabledReweProvider() == null ||
                                appState.getEnabledReweProvider().size() == 0 ||
                                appState.getBarcodeOverrideUrl() == null) {
                            return Observable.just(new BarcodeOverrides());
                        } else {
                            // Errors of this inner fetch go to RxErrorReporter instead of the
                            // outer pipeline, so one failed download does not end the feed.
                            return Observable.just(appState)
                                    .map(new Func1<AppState, String>() {
                                        @Override
                                        public String call(AppState appState) {
                                            return appState.getBarcodeOverrideUrl();
                                        }
                                    })
                                    .doOnNext(new Action1<String>() {
                                        @Override
                                        public void call(String url) {
                                            lg.d("ReweService: barcode overrides url: " + url);
                                        }
                                    })
                                    .flatMap(new Func1<String, Observable<BarcodeOverrides>>() {
                                        @Override
                                        public Observable<BarcodeOverrides> call(String url) {
                                            // Credentials are read when each fetch starts, not
                                            // when the feed is built.
                                            return backend.getBarcodeOverrides(auth.getCredentials(), url);
                                        }
                                    })
                                    .doOnNext(new Action1<BarcodeOverrides>() {
                                        @Override
                                        public void call(BarcodeOverrides overrides) {
                                            lg.d("ReweService: overrides: " + overrides);
                                        }
                                    })
                                    .onErrorResumeNext(RxErrorReporter
                                            .createWithName("barcode overrides fetch")
                                            .ignoreNetworkingExceptions()
                                            .andComplete());

                        }
                    }
                }, 1)
                .doOnNext(new Action1<BarcodeOverrides>() {
                    @Override
                    public void call(BarcodeOverrides overrides) {
                        // Every value, the empty one included, overwrites the stored copy.
                        storage.put(FILE_NAME, BarcodeOverrides.class, overrides);
                    }
                })
                .onErrorResumeNext(storage.getObservable(FILE_NAME, BarcodeOverrides.class)
                        .defaultIfEmpty(new BarcodeOverrides()))
                .doOnNext(new Action1<BarcodeOverrides>() {
                    // This step follows the storage fallback, so values read back after an error
                    // reach the preloader too; if nothing is stored, an empty BarcodeOverrides is
                    // used.
                    @Override
                    public void call(BarcodeOverrides overrides) {
                        barcodePreloadingWorkerPipe.onNext(overrides);
                    }
                })
                .compose(new RxPublishTimeoutCache<BarcodeOverrides>(10, TimeUnit.SECONDS));

        // Subscribes the preloader to the subject before the constructor returns.
        setupBarcodePreloading(barcodePreloadingWorkerPipe.asObservable());

        this.lg.d("ReweService: setup done");

    }

    /**
     * Waits until the feed has been quiet for one second, then flattens every override's barcodes
     * into image URLs and loads each into the image cache on the io scheduler. distinct lasts as
     * long as this subscription, so a URL loaded for an earlier feed value is skipped later.
     */
    private void setupBarcodePreloading(Observable<BarcodeOverrides> pipeFeed) {
        pipeFeed.debounce(1, TimeUnit.SECONDS)
                .flatMapIterable(new Func1<BarcodeOverrides, Iterable<BarcodeOverride>>() {
                    @Override
                    public Iterable<BarcodeOverride> call(BarcodeOverrides overrides) {
                        final List<BarcodeOverride> barcodeOverrides = overrides.getBarcodeOverrides();
                        // A null list counts as empty, so an incomplete feed value does not stop
                        // the stream.
                        return barcodeOverrides == null ? Collections.emptyList() : barcodeOverrides;
                    }
                })
                .flatMapIterable(new Func1<BarcodeOverride, Iterable<Barcode>>() {
                    @Override
                    public Iterable<Barcode> call(BarcodeOverride override) {
                        final List<Barcode> barcodes = override.getBarcodes();
                        // Same null-as-empty rule for an entry's barcode list.
                        return barcodes == null ? Collections.emptyList() : barcodes;
                    }
                })
                .map(new Func1<Barcode, String>() {
                    @Override
                    public String call(Barcode barcode) {
                        // getImage() is expected to be non-null here; an exception from this step
                        // goes to the onErrorResumeNext below.
                        return barcode.getImage().getUrl();
                    }
                })
                .distinct()
                .onErrorResumeNext(RxErrorReporter.createWithName("preloading barcodes for barcode overrides").<String>andComplete())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String url) {
                        lg.d("ReweService: Preloading barcode: " + url);
                        // The failure of one image is logged and swallowed, so the remaining URLs
                        // still load.
                        try {
                            imageLoader.loadImageToCacheSync(url);
                        } catch (Throwable throwable) {
                            lg.w("ReweService: Error while loading barcode image");
                        }
                    }
                }, RxCrashlytics.createWithName("rewe barcode preloader").buildAction());
    }

    /**
     * Picks the override whose provider id and customer id both match the card. The provider id is
     * storeId as a decimal string, so storeId 42 matches "42". Without a match (or when the feed
     * gives no value within CARD_STATE_TIMEOUT_SECONDS) the status carries no override; the caller
     * builds a non-verified one then.
     */
    @Override
    public CardStatus getCardState(final StoreCard card) {
        // take(1) uses only the first value the feed gives. toBlocking().first() blocks the
        // calling thread, and if several entries match, the first in list order wins.
        return getOverrideFeed()
                .take(1)
                .flatMap(new Func1<BarcodeOverrides, Observable<CardStatus>>() {
                    @Override
                    public Observable<CardStatus> call(BarcodeOverrides overrides) {
                        return Observable.from(overrides.getBarcodeOverrides())
                                .filter(new Func1<BarcodeOverride, Boolean>() {
                                    @Override
                                    public Boolean call(BarcodeOverride override) {
                                        // Every entry needs non-null provider and customer ids, as
                                        // equals is called on both.
                                        return override.getProviderId().equals(Long.toString(card.getStoreId())) &&
                                                override.getCustomerId().equals(card.getInputId());
                                    }
                                })
                                .map(new Func1<BarcodeOverride, CardStatus>() {
                                    @Override
                                    public CardStatus call(BarcodeOverride barcodeOverride) {
                                        return new CardStatus(barcodeOverride);
                                    }
                                });
                    }
                })
                .defaultIfEmpty(new CardStatus((BarcodeOverride) null))
                .timeout(CARD_STATE_TIMEOUT_SECONDS, TimeUnit.SECONDS, Observable.just(new CardStatus((BarcodeOverride) null)))
                .toBlocking()
                .first();
    }

    @Override
    public Observable<BarcodeOverrides> getOverrideFeed() {
        return this.overrideFeed;
    }

    @Override
    public Observable<Boolean> needsPinValidation(final String storeId, final String cardInputId) {
        // Looks only at the first app state. A PIN is needed when the store id is among the
        // enabled providers; for store "42", only when the input id fits one of three patterns.
        return toObservable(stateManager.getAppState())
                .take(1)
                .map(new Func1<AppState, Boolean>() {
                    @Override
                    public Boolean call(AppState state) {
                        if (state.getEnabledReweProvider() == null) {
                            return false;
                        } else if (!state.getEnabledReweProvider().contains(storeId)) {
                            return false;
                        } else {
                            // E.g. for store "42": a 13-character id starting "9982" gives true;
                            // "L12345" (6 characters, starting with L or l) gives true; "L1" (2
                            // characters) gives false; a 20-character id starting "990000000000"
                            // gives true. Any other enabled store gives true whatever the id.
                            if ("42".equals(storeId)) {
                                if (cardInputId.length() == 13 && cardInputId.startsWith("9982")) {
                                    return true;
                                } else if (cardInputId.length() >= 3 && cardInputId.length() <= 9 &&
                                        (cardInputId.startsWith("L") || cardInputId.startsWith("l"))) {
                                    return true;
                                } else if (cardInputId.length() == 20 && cardInputId.startsWith("990000000000")) {
                                    return true;
                                } else {
                                    return false;
                                }
                            } else {
                                return true;
                            }
                        }
                    }
                });

    }

    @Override
    public void refresh() {
        // The received value is only logged; the work is done by subscribing, which runs the
        // feed's storage and preloading steps for the first value after one quiet second.
        getOverrideFeed().debounce(1, TimeUnit.SECONDS).take(1).subscribeOn(Schedulers.io()).subscribe(new Action1<BarcodeOverrides>() {
            @Override
            public void call(BarcodeOverrides overrides) {
                lg.d("ReweService:  override refresh done");
            }
        }, RxCrashlytics.createWithName("rewe override refresher").buildAction());
    }

    @Override
    public Observable<RegistrationResult> register(final StoreCard card, String pin) {
        // A non-VERIFIED answer becomes a result with the backend's message. On VERIFIED, it waits
        // on the feed for an entry with this card's customer id and status verified, and fails
        // with a timeout after 15 seconds. Unlike getCardState, the provider id is not compared
        // here.
        return submitPin(card, pin).subscribeOn(Schedulers.io()).flatMap(new Func1<PinResponse, Observable<RegistrationResult>>() {
            @Override
            public Observable<RegistrationResult> call(PinResponse pinResponse) {
                final PinResponse.ValidationStatus vs = pinResponse.getActivation_status();
                if (vs != PinResponse.ValidationStatus.VERIFIED) {
                    return Observable.just(new RegistrationResult(vs, pinResponse.getMessage()));
                }

                return getOverrideFeed().subscribeOn(Schedulers.io())
                        .flatMapIterable(new Func1<BarcodeOverrides, Iterable<BarcodeOverride>>() {
                            @Override
                            public Iterable<BarcodeOverride> call(BarcodeOverrides overrides) {
                                lg.d("ReweService: got overrides: " + overrides);
                                return overrides.getBarcodeOverrides();
                            }
                        })
                        .filter(new Func1<BarcodeOverride, Boolean>() {
                            @Override
                            public Boolean call(BarcodeOverride override) {
                                // customerId must be non-null on every entry, as equals is called
                                // on it.
                                if (!override.getCustomerId().equals(card.getInputId())) {
                                    return false;
                                } else {
                                    lg.d("ReweService: found card: " + override);
                                    // A null cardStatus counts as not verified.
                                    if (!CardStatus.ValidationStatus.VERIFIED.getStatus().equals(override.getCardStatus())) {
                                        return false;
                                    } else {
                                        lg.d("ReweService: is verified");
                                        return true;
                                    }
                                }
                            }
                        })
                        .map(new Func1<BarcodeOverride, RegistrationResult>() {
                            @Override
                            public RegistrationResult call(BarcodeOverride override) {
                                // The message is null on success; take(1) ends the stream at the
                                // first verified match, so the timeout cannot fire after it.
                                return new RegistrationResult(PinResponse.ValidationStatus.VERIFIED, null);
                            }
                        }).take(1).timeout(15, TimeUnit.SECONDS);
            }
        });
    }

    /**
     * Sends the PIN once and returns a cached Observable, so the internal subscription below and
     * the caller share one request and the same answer. The request starts at once through that
     * internal subscription, even if the caller never subscribes.
     */
    public Observable<PinResponse> submitPin(StoreCard card, final String pin) {

        PinRequest request = new PinRequest()
                .withCustomerId(card.getInputId())
                .withBarcodeContent(card.getBarcodeContent())
                .withProviderId(Long.toString(card.getStoreId()))
                .withPin(pin);

        Observable<PinResponse> responseFeed = backend.submitREWEPin(auth.getCredentials(), request).cache();
        // On a VERIFIED answer, stateManager.requestManualRefresh() is called. The override feed is derived
        // from the app state feed, and register waits on that feed for the verified entry.
        responseFeed.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).filter(new Func1<PinResponse, Boolean>() {
            @Override
            public Boolean call(PinResponse pinResponse) {
                return pinResponse.getActivation_status() == PinResponse.ValidationStatus.VERIFIED;
            }
        }).onExceptionResumeNext(Observable.<PinResponse>empty()).subscribe(new Action1<PinResponse>() {
            @Override
            public void call(PinResponse pinResponse) {
                lg.d("ReweService: pin submission was succesful, refreshing state");
                stateManager.requestManualRefresh();
            }
        }, RxCrashlytics.createWithName("rewe submit pin").buildAction());

        return responseFeed;
    }

    /**
     * The Retrofit 1 callback form of submitPin: the answer (or the failure, with the HTTP
     * response of an HTTP error) is delivered on the main thread.
     */
    @Override
    public void submitPin(StoreCard card, String pin, final Callback<PinResponse> callback) {
        submitPin(card, pin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PinResponse>() {
                    @Override
                    public void call(PinResponse pinResponse) {
                        // The Rx call yields only the parsed PinResponse, so a 200 OK Response
                        // with no headers and no body is built locally for the callback.
                        callback.success(pinResponse, new Response(
                                BelnozaBackend.REWE_PIN_PATH, 200, "OK", Collections.<Header>emptyList(), null));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.failure(toRetrofitError(throwable));
                    }
                });
    }

    /**
     * An HttpException keeps its status, headers and body; an IOException is a network error;
     * anything else is unexpected.
     */
    private static RetrofitError toRetrofitError(Throwable throwable) {
        // Rebuilds a Retrofit 1 Response from the OkHttp raw response: URL, status code, message,
        // every header value (a repeated name gives several Header entries) and the error body.
        if (throwable instanceof HttpException) {
            retrofit2.Response<?> httpResponse = ((HttpException) throwable).response();
            okhttp3.Response raw = httpResponse.raw();
            String url = raw.request().url().toString();
            List<Header> headers = new java.util.ArrayList<>();
            for (String name : raw.headers().names()) {
                for (String value : raw.headers(name)) {
                    headers.add(new Header(name, value));
                }
            }
            TypedByteArray body = null;
            try {
                // A missing content type falls back to application/octet-stream. Reading the body
                // can throw, and that is reported as a network error for the same URL.
                if (httpResponse.errorBody() != null) {
                    okhttp3.MediaType type = httpResponse.errorBody().contentType();
                    body = new TypedByteArray(type == null ? "application/octet-stream" : type.toString(),
                            httpResponse.errorBody().bytes());
                }
            } catch (IOException e) {
                return RetrofitError.networkError(url, e);
            }
            Response response = new Response(url, raw.code(), raw.message(), headers, body);
            // Built with a null converter and PinResponse as the success type.
            return RetrofitError.httpError(url, response, null, PinResponse.class);
        }
        if (throwable instanceof IOException) {
            // Non-HTTP failures carry the PIN path constant instead of a full request URL.
            return RetrofitError.networkError(BelnozaBackend.REWE_PIN_PATH, (IOException) throwable);
        }
        return RetrofitError.unexpectedError(BelnozaBackend.REWE_PIN_PATH, throwable);
    }

    /**
     * The app state manager's RxJava 3 feed as an RxJava 1 Observable. Unsubscribing disposes the
     * RxJava 3 subscription.
     */
    private static <T> Observable<T> toObservable(final io.reactivex.rxjava3.core.Flowable<T> flowable) {
        // Each RxJava 1 subscriber gets its own RxJava 3 subscription, and values, errors and
        // completion are forwarded unchanged. The Flowable is subscribed with plain consumers,
        // which request without bound, so no backpressure from the RxJava 1 side reaches it.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                final io.reactivex.rxjava3.disposables.Disposable disposable = flowable.subscribe(
                        new io.reactivex.rxjava3.functions.Consumer<T>() {
                            @Override
                            public void accept(T value) {
                                subscriber.onNext(value);
                            }
                        },
                        new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                subscriber.onError(throwable);
                            }
                        },
                        new io.reactivex.rxjava3.functions.Action() {
                            @Override
                            public void run() {
                                subscriber.onCompleted();
                            }
                        });
                // Added after subscribing; if the subscriber has already unsubscribed, RxJava 1
                // runs the disposal at once.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        disposable.dispose();
                    }
                }));
            }
        });
    }

}
