package de.belnoza.services.rewe;

import android.content.Context;

import de.belnoza.common.util.Logger;
import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.communication.dto.app_state.AppState;
import de.belnoza.db.StoreCard;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.storage.StorageService;
import de.belnoza.util.rx.RxCrashlytics;
import de.belnoza.util.rx.RxErrorReporter;
import de.belnoza.util.rx.RxPublishTimeoutCache;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

import unnamed.BackgroundSchedulers;
import unnamed.MappingFunction;
import unnamed.Pipe;
import unnamed.ResultAction;

/**
 * Builds the override feed from the app state feed and writes each result to storage. Every value
 * is also handed to a background worker that caches all barcode images.
 */
public class REWEServiceImpl implements REWEService {

    /**
     * Storage key for the overrides. It is written after each result and read back through
     * storage.getObservable in the feed below.
     */
    private static final String FILE_NAME = "card_overrides.json";

    private final BelnozaBackend backend;
    private final AuthenticationManager auth;
    private final StorageService storage;
    private final ImageLoader imageLoader;
    private final AppStateManager stateManager;
    private final Logger lg;
    private Observable<BarcodeOverrides> overrideFeed;

    /**
     * Package-private, so only code in this package creates the service.
     */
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
        // Each overrides value that passes through the feed is pushed into this pipe.
        // setupBarcodePreloading reads from it, so image preloading runs apart from the feed's
        // consumers.
        final Pipe barcodePreloadingWorkerPipe = Pipe.create();
        this.overrideFeed = this.stateManager.getAppStateFeed().m()
                .a(BackgroundSchedulers.io())
                .b(BackgroundSchedulers.io())
                .a(new MappingFunction<AppState, Observable<BarcodeOverrides>>() {
                    @Override
                    public Observable<BarcodeOverrides> call(AppState appState) {
                        // With no enabled provider, or no override URL, the backend is not called
                        // and a fresh empty BarcodeOverrides is used instead.
                        if (appState.getEnabledReweProvider() == null ||
                                appState.getEnabledReweProvider().size() == 0 ||
                                appState.getBarcodeOverrideUrl() == null) {
                            return Observable.a(new BarcodeOverrides());
                        } else {
                            return Observable.a(appState)
                                    .g(new MappingFunction<AppState, String>() {
                                        @Override
                                        public String call(AppState appState) {
                                            return appState.getBarcodeOverrideUrl();
                                        }
                                    })
                                    .b(new ResultAction<String>() {
                                        @Override
                                        public void call(String url) {
                                            lg.d("ReweService: barcode overrides url: " + url);
                                        }
                                    })
                                    .e(new MappingFunction<String, Observable<BarcodeOverrides>>() {
                                        @Override
                                        public Observable<BarcodeOverrides> call(String url) {
                                            // Credentials are read anew for every fetch, not
                                            // captured at setup.
                                            return backend.getBarcodeOverrides(auth.getCredentials(), url);
                                        }
                                    })
                                    .b(new ResultAction<BarcodeOverrides>() {
                                        @Override
                                        public void call(BarcodeOverrides overrides) {
                                            lg.d("ReweService: overrides: " + overrides);
                                        }
                                    })
                                    .h(RxErrorReporter
                                            .createWithName("barcode overrides fetch")
                                            .ignoreNetworkingExceptions()
                                            .andComplete());

                        }
                    }
                }, 1)
                .b(new ResultAction<BarcodeOverrides>() {
                    @Override
                    public void call(BarcodeOverrides overrides) {
                        // Every value reaching this point is persisted, including the empty one
                        // from the no-provider branch. After that branch runs, the stored file
                        // holds no overrides.
                        storage.put(FILE_NAME, BarcodeOverrides.class, overrides);
                    }
                })
                .h(storage.getObservable(FILE_NAME, BarcodeOverrides.class)
                        .c(new BarcodeOverrides()))
                .b(new ResultAction<BarcodeOverrides>() {
                    @Override
                    public void call(BarcodeOverrides overrides) {
                        // Runs after storage.put, so the preloader sees the same value that was
                        // just saved.
                        barcodePreloadingWorkerPipe.onNext(overrides);
                    }
                })
                .a(new RxPublishTimeoutCache(10, TimeUnit.SECONDS));

        // The pipe exists only inside this constructor, so the preloader must be wired up here.
        setupBarcodePreloading(barcodePreloadingWorkerPipe.asObservable());

        this.lg.d("ReweService: setup done");

    }

    /**
     * For each overrides value, this gathers the image URLs of all barcodes across all entries and
     * loads each one into the image cache. A null list at either level counts as empty.
     */
    private void setupBarcodePreloading(Observable<BarcodeOverrides> pipeFeed) {
        pipeFeed.b(1, TimeUnit.SECONDS)
                .f(new MappingFunction<BarcodeOverrides, Iterable<BarcodeOverride>>() {
                    @Override
                    public Iterable<BarcodeOverride> call(BarcodeOverrides overrides) {
                        final List<BarcodeOverride> barcodeOverrides = overrides.getBarcodeOverrides();
                        return barcodeOverrides == null ? Collections.emptyList() : barcodeOverrides;
                    }
                })
                .f(new MappingFunction<BarcodeOverride, Iterable<Barcode>>() {
                    @Override
                    public Iterable<Barcode> call(BarcodeOverride override) {
                        final List<Barcode> barcodes = override.getBarcodes();
                        return barcodes == null ? Collections.emptyList() : barcodes;
                    }
                })
                .g(new MappingFunction<Barcode, String>() {
                    @Override
                    public String call(Barcode barcode) {
                        // Every barcode must carry an image. A null getImage() makes this call
                        // throw.
                        return barcode.getImage().getUrl();
                    }
                })
                .i()
                .h(RxErrorReporter.createWithName("preloading barcodes for barcode overrides").andComplete())
                .a(BackgroundSchedulers.io())
                .a(new ResultAction<String>() {
                    @Override
                    public void call(String url) {
                        lg.d("ReweService: Preloading barcode: " + url);
                        // A failed load is logged and caught, so one bad URL does not stop the
                        // URLs after it.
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
     * storeId as a decimal string, so storeId 42 matches "42". A non-verified placeholder for the
     * same ids is built on every call.
     */
    @Override
    public Observable<CardStatus> getCardState(final StoreCard card) {
        return getOverrideFeed()
                .k()
                .e(new MappingFunction<BarcodeOverrides, Observable<CardStatus>>() {
                    @Override
                    public Observable<CardStatus> call(BarcodeOverrides overrides) {
                        return Observable.a(overrides.getBarcodeOverrides())
                                .d(new MappingFunction<BarcodeOverride, Boolean>() {
                                    @Override
                                    public Boolean call(BarcodeOverride override) {
                                        // getBarcodeOverrides(), providerId and customerId must
                                        // all be non-null, or this filter throws.
                                        return override.getProviderId().equals(Long.toString(card.storeId())) &&
                                                override.getCustomerId().equals(card.inputId());
                                    }
                                })
                                .g(new MappingFunction<BarcodeOverride, CardStatus>() {
                                    @Override
                                    public CardStatus call(BarcodeOverride barcodeOverride) {
                                        return new CardStatus(barcodeOverride);
                                    }
                                });
                    }
                })
                .c(new CardStatus(BarcodeOverride.createNonVerifiedOverride(Long.toString(card.storeId()),
                        card.inputId())));
    }

    @Override
    public Observable<BarcodeOverrides> getOverrideFeed() {
        return this.overrideFeed;
    }

    @Override
    public Observable<Boolean> needsPinValidation(final String storeId, final String cardInputId) {
        return stateManager.getAppStateFeed()
                .k()
                .g(new MappingFunction<AppState, Boolean>() {
                    @Override
                    public Boolean call(AppState state) {
                        // A PIN is needed only for stores in the enabled provider list. Store "42"
                        // needs one only for the card-number shapes below; every other enabled
                        // store always needs one.
                        if (state.getEnabledReweProvider() == null) {
                            return false;
                        } else if (!state.getEnabledReweProvider().contains(storeId)) {
                            return false;
                        } else {
                            if ("42".equals(storeId)) {
                                // Shapes for store "42": 13 characters starting with "9982"; 3 to
                                // 9 characters starting with "L" or "l"; or 20 characters starting
                                // with "990000000000". For example, "L12345" qualifies and "L1"
                                // does not. cardInputId must be non-null.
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
        // The value itself is only logged.
        getOverrideFeed().b(1, TimeUnit.SECONDS).k().b(BackgroundSchedulers.io()).a(new ResultAction<BarcodeOverrides>() {
            @Override
            public void call(BarcodeOverrides overrides) {
                lg.d("ReweService:  override refresh done");
            }
        }, RxCrashlytics.createWithName("rewe override refresher").buildAction());
    }

    @Override
    public Observable<RegistrationResult> register(final StoreCard card, String pin) {
        // A non-VERIFIED backend answer is returned at once with its message. On VERIFIED, the
        // result comes from the override feed: an entry with this customer id and status
        // "verified" gives VERIFIED with no message.
        return submitPin(card, pin).b(BackgroundSchedulers.io()).e(new MappingFunction<PinResponse, Observable<RegistrationResult>>() {
            @Override
            public Observable<RegistrationResult> call(PinResponse pinResponse) {
                final PinResponse.ValidationStatus vs = pinResponse.getActivation_status();
                if (vs != PinResponse.ValidationStatus.VERIFIED) {
                    return Observable.a(new RegistrationResult(vs, pinResponse.getMessage()));
                }

                return getOverrideFeed().b(BackgroundSchedulers.io())
                        .f(new MappingFunction<BarcodeOverrides, Iterable<BarcodeOverride>>() {
                            @Override
                            public Iterable<BarcodeOverride> call(BarcodeOverrides overrides) {
                                lg.d("ReweService: got overrides: " + overrides);
                                return overrides.getBarcodeOverrides();
                            }
                        })
                        .d(new MappingFunction<BarcodeOverride, Boolean>() {
                            @Override
                            public Boolean call(BarcodeOverride override) {
                                // Matches on customer id only, not provider id, unlike
                                // getCardState.
                                if (!override.getCustomerId().equals(card.inputId())) {
                                    return false;
                                } else {
                                    lg.d("ReweService: found card: " + override);
                                    // cardStatus must be non-null here, or equals throws.
                                    if (!override.getCardStatus().equals(CardStatus.ValidationStatus.VERIFIED.getStatus())) {
                                        return false;
                                    } else {
                                        lg.d("ReweService: is verified");
                                        return true;
                                    }
                                }
                            }
                        })
                        .g(new MappingFunction<BarcodeOverride, RegistrationResult>() {
                            @Override
                            public RegistrationResult call(BarcodeOverride override) {
                                return new RegistrationResult(PinResponse.ValidationStatus.VERIFIED, null);
                            }
                        }).f(15, TimeUnit.SECONDS);
            }
        });
    }

    public Observable<PinResponse> submitPin(StoreCard card, final String pin) {

        // Sends the card's input id and barcode content with the PIN. The provider id is storeId
        // as a decimal string.
        PinRequest request = new PinRequest()
                .withCustomerId(card.inputId())
                .withBarcodeContent(card.barcodeContent())
                .withProviderId(Long.toString(card.storeId()))
                .withPin(pin);

        // The same responseFeed drives the refresh side effect below and is returned to the
        // caller.
        Observable<PinResponse> responseFeed = backend.submitREWEPin(auth.getCredentials(), request).f();
        // On a VERIFIED answer, stateManager.refresh() is called. The override feed is derived
        // from the app state feed, and register waits on that feed for the verified entry.
        responseFeed.b(BackgroundSchedulers.io()).a(BackgroundSchedulers.io()).d(new MappingFunction<PinResponse, Boolean>() {
            @Override
            public Boolean call(PinResponse pinResponse) {
                return pinResponse.getActivation_status() == PinResponse.ValidationStatus.VERIFIED;
            }
        }).g(Observable.<PinResponse>c()).a(new ResultAction<PinResponse>() {
            @Override
            public void call(PinResponse pinResponse) {
                lg.d("ReweService: pin submission was succesful, refreshing state");
                stateManager.refresh();
            }
        }, RxCrashlytics.createWithName("rewe submit pin").buildAction());

        return responseFeed;
    }

}
