/*
 * Produces the app's offer lists as reactive feeds and answers lookups on them. One feed turns the
 * header source URLs from the app state into a combined list of offer headers fetched from the
 * backend and kept in a cache file. A second feed combines that list with store cards, enabled
 * regions and location state, runs targeting on each combination and keeps the outcome in its own
 * cache file. Each targeted list is also pushed into a pipe that drives background fetching of
 * offer details. Both feeds are built once in the constructor, the targeted one from the first,
 * and every public getter reads or derives from them.
 */
package de.belnoza.services.offers;

import android.content.Context;

import de.belnoza.common.util.Logger;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.communication.dto.app_state.AppState;
import de.belnoza.communication.dto.offers.LocationNotificationDto;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.communication.dto.offers.OfferHeaderSource;
import de.belnoza.db.StoreCard;
import de.belnoza.db.StoreCardService;
import de.belnoza.enums.Region;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.location.LocationState;
import de.belnoza.services.location.BelnozaLocation;
import de.belnoza.services.offers.state.OfferStateService;
import de.belnoza.services.offers.targeting.TargetingEngine;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.regions.RegionState;
import de.belnoza.services.state.StateService;
import de.belnoza.services.storage.ListBooststrapCache;
import de.belnoza.util.ScUtils;
import de.belnoza.util.rx.RxCrashlytics;
import de.belnoza.util.rx.RxDebugger;
import de.belnoza.util.rx.RxErrorReporter;
import de.belnoza.util.rx.RxPublishTimeoutCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;

import unnamed.BackgroundSchedulers;
import unnamed.ComparisonFunction;
import unnamed.ExceptionReporter;
import unnamed.Lazy;
import unnamed.MappingFunction;
import unnamed.OfferPipeSubject;
import unnamed.OfferTargetingCombiner;
import unnamed.ResultAction;

public class OfferManagerJson implements OfferManager {

    /**
     * Dependencies are held lazily and fetched with get() where they are used. The card, region
     * and location ones are fetched during construction already, when the targeted feed is wired.
     */
    private final Lazy<BelnozaBackend> backend;
    private final Lazy<TargetingEngine> targetingEngine;
    private final Lazy<AppStateManager> appStateManager;
    private final Lazy<LocationService> locationService;
    private final Lazy<StateService> stateService;
    private final Lazy<OfferStateService> offerStateService;
    private final Lazy<RegionService> regionService;
    private final Lazy<StoreCardService> cardService;
    private final Logger lg;
    /**
     * Assigned once in the constructor; the getters hand out these instances instead of building
     * new pipelines.
     */
    private Observable<List<Offer>> allOffersFeed;
    private Observable<List<Offer>> targetedOffersFeed;

    OfferManagerJson(Context context,
                     Lazy<BelnozaBackend> backend,
                     Lazy<TargetingEngine> targetingEngine,
                     Lazy<AppStateManager> appStateManager,
                     Lazy<LocationService> locationService,
                     Lazy<StateService> stateService,
                     Lazy<OfferStateService> offerStateService,
                     Lazy<RegionService> regionService,
                     Lazy<StoreCardService> cardService,
                     Logger lg) {
        this.backend = backend;
        this.targetingEngine = targetingEngine;
        this.appStateManager = appStateManager;
        this.locationService = locationService;
        this.stateService = stateService;
        this.offerStateService = offerStateService;
        this.regionService = regionService;
        this.cardService = cardService;
        this.lg = lg;

        this.lg.d("OfferManagerJson: instantiating OfferManagerJson");
        // Created before the feeds because the targeted feed pushes each list into it and the
        // eager detail pull reads from it.
        final OfferPipeSubject<List<Offer>> eagerOfferPullWorkerPipe = OfferPipeSubject.create();
        allOffersFeed = setupAllOffersFeed(context);
        // Must follow setupAllOffersFeed, since the all-offers feed is one of its inputs.
        targetedOffersFeed = setupTargetedOffersFeed(context, allOffersFeed, eagerOfferPullWorkerPipe);
        this.lg.d("OfferManagerJson: instantiating OfferManagerJson: init eager offer detail pull");
        setupEagerOfferDetailPull(eagerOfferPullWorkerPipe.asObservable());
        this.lg.d("OfferManagerJson: finished offerinit");
    }

    /**
     * Each AppState's header source URLs are copied and handed, with the argument 1, to
     * retrieveAndCombineAvailableHeaders. Each combined list is written to offer_bootstrap_cache.
     * The list read back from that file, for a cache given an empty list as its default, also
     * enters the chain before the debug taps and the 30-second RxPublishTimeoutCache.
     */
    private Observable<List<Offer>> setupAllOffersFeed(Context context) {
        final File offersCacheFile = new File(context.getCacheDir(), "offer_bootstrap_cache");
        final ListBooststrapCache<Offer> booststrapCache
            = new ListBooststrapCache<>(offersCacheFile, Collections.<Offer>emptyList(), lg);

        return Observable
            .a(appStateManager)
            .e(new MappingFunction<Lazy<AppStateManager>, Observable<AppState>>() {
                @Override
                public Observable<AppState> call(Lazy<AppStateManager> appStateManagerLazy) {
                    return appStateManagerLazy.get().getAppStateFeed();
                }
            })
            .g(new MappingFunction<AppState, List<String>>() {
                @Override
                public List<String> call(AppState appState) {
                    // Copied into a fresh ArrayList so later stages hold a list of their own
                    // rather than the AppState's collection.
                    return new ArrayList<>(appState.getOfferHeadersSources());
                }
            })
            .m()
            .a(new MappingFunction<List<String>, Observable<List<Offer>>>() {
                @Override
                public Observable<List<Offer>> call(List<String> sources) {
                    return retrieveAndCombineAvailableHeaders(sources);
                }
            }, 1)
            .b(new ResultAction<List<Offer>>() {
                @Override
                public void call(List<Offer> offers) {
                    booststrapCache.write(offers);
                }
            })
            .h(booststrapCache.readSingle().a())
            .a(new RxDebugger<List<Offer>>("all offers feed (int)"))
            .a(new RxPublishTimeoutCache<List<Offer>>(30, TimeUnit.SECONDS))
            .a(new RxDebugger<List<Offer>>("all offers feed (ext)"))
            .b(BackgroundSchedulers.mainScheduler());
    }

    /**
     * Each combination of the all-offers list, unsorted store cards, the enabled region set and
     * location state (filtered with the argument 100L) goes through applyTargeting, whose Single
     * is turned back into a stream. Results are written to offer_list_bootstrap_cache, a file
     * apart from the all-offers cache so neither overwrites the other, and are then forwarded to
     * the eager detail pipe.
     */
    private Observable<List<Offer>> setupTargetedOffersFeed(
        Context context,
        Observable<List<Offer>> allOffersFeed,
        final OfferPipeSubject<List<Offer>> eagerOfferPullWorkerPipe) {

        File offersCacheFile = new File(context.getCacheDir(), "offer_list_bootstrap_cache");
        final ListBooststrapCache<Offer> listBooststrapCache
            = new ListBooststrapCache<>(offersCacheFile, Collections.<Offer>emptyList(), lg);

        return Observable
            .a(
                allOffersFeed,
                cardService
                    .get()
                    .getAllUnsortedFeed(),
                regionService
                    .get()
                    .getRegionStateFeed()
                    .g(new MappingFunction<RegionState, Set<Region>>() {
                        @Override
                        public Set<Region> call(RegionState regionState) {
                            // Only the enabled regions reach targeting; no other field of the
                            // region state does.
                            return regionState.getEnabledRegionsImmutable();
                        }
                    }),
                locationService.get().getFilteredLocationStateFeed(100L),
                new OfferTargetingCombiner<List<Offer>, List<StoreCard>, Set<Region>, LocationState, Single<List<Offer>>>() {
                    @Override
                    public Single<List<Offer>> call(List<Offer> offers,
                                                    List<StoreCard> cards,
                                                    Set<Region> regions,
                                                    LocationState locationState) {
                        return applyTargeting(offers, cards, regions, locationState);
                    }
                }
            )
            .j(new MappingFunction<Single<List<Offer>>, Observable<List<Offer>>>() {
                @Override
                public Observable<List<Offer>> call(Single<List<Offer>> listSingle) {
                    return listSingle.a();
                }
            })
            .a(BackgroundSchedulers.ioScheduler())
            .b(BackgroundSchedulers.ioScheduler())
            .b(new ResultAction<List<Offer>>() {
                @Override
                public void call(List<Offer> offers) {
                    listBooststrapCache.write(offers);
                }
            })
            .h(listBooststrapCache.readSingle().a())
            .b(new ResultAction<List<Offer>>() {
                @Override
                public void call(List<Offer> offers) {
                    // This is the only producer for the pipe that setupEagerOfferDetailPull reads.
                    eagerOfferPullWorkerPipe.onNext(offers);
                }
            })
            .a(new RxDebugger<List<Offer>>("targetted offers feed (int)"))
            .a(new RxPublishTimeoutCache<List<Offer>>(30, TimeUnit.SECONDS))
            .a(new RxDebugger<List<Offer>>("targetted offers feed (ext)"))
                .b(BackgroundSchedulers.mainScheduler());
    }

    /**
     * Targets one snapshot. The three Boolean callbacks test isValid, then isRelevantForOfferList
     * against the best location, cards and regions, then the redeemed-coupon rule. The key
     * callback keys offers by group, and the last callback picks, per key, the minimum under a
     * NearestOfferComparator built from the same location, and these picks are gathered into one
     * list.
     */
    private Single<List<Offer>> applyTargeting(
        List<Offer> offers,
        List<StoreCard> cards,
        Set<Region> regions,
        final LocationState locationState) {

        final BelnozaLocation currentLocation = locationState.getBestLocation();
        // Cutoff for the redeemed-coupon rule: three days are 259,200,000 ms, so with a clock of
        // 1,000,000,000 ms the cutoff is 740,800,000 ms.
        final long redeemedMaxAge = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3);
        NearestOfferComparator offerComparator = new NearestOfferComparator(currentLocation);
        return Observable.<List<Offer>>a(offers)
            .f(new MappingFunction<List<Offer>, Iterable<Offer>>() {
                @Override
                public Iterable<Offer> call(List<Offer> offers) {
                    return offers;
                }
            })
            .d(new MappingFunction<Offer, Boolean>() {
                @Override
                public Boolean call(final Offer offer) {
                    return targetingEngine.get().isValid(offer);
                }
            })
            .d(new MappingFunction<Offer, Boolean>() {
                @Override
                public Boolean call(Offer offer) {
                    return targetingEngine.get().isRelevantForOfferList(offer, currentLocation, cards, regions);
                }
            })
            .d(
                new MappingFunction<Offer, Boolean>() {
                    @Override
                    public Boolean call(Offer offer) {
                        // True for any non-coupon, for a coupon not in REDEEMED state, or for a
                        // coupon whose last positive REDEEMED change is at or after the cutoff. A
                        // coupon redeemed four days ago fails; one redeemed yesterday passes.
                        return offer.getType() != Offer.OfferType.COUPON
                            || !stateService.get().checkState(offer, StateService.StateType.REDEEMED)
                            || stateService.get().getLastPositiveStateChangeTime(offer, StateService.StateType.REDEEMED) >= redeemedMaxAge;
                    }
                }
            )
            .a(
                new MappingFunction<Offer, String>() {
                    @Override
                    public String call(Offer offer) {
                        // Offers sharing a group id share a key, so a group is reduced to one
                        // offer. An offer without a group id is keyed by its own id and stands
                        // alone unless another offer's group id equals that id.
                        return ((offer.getOfferGroupId() != null) ? offer.getOfferGroupId() : offer.getId());
                    }
                },
                new MappingFunction<Offer, Offer>() {
                    @Override
                    public Offer call(Offer offer) {
                        return offer;
                    }
                }
            )
            .f(new MappingFunction<Map<String, Collection<Offer>>, Iterable<Collection<Offer>>>() {
                @Override
                public Iterable<Collection<Offer>> call(Map<String, Collection<Offer>> offerMap) {
                    return offerMap.values();
                }
            })
            .g(new MappingFunction<Collection<Offer>, Offer>() {
                @Override
                public Offer call(Collection<Offer> offers) {
                    // Collections.min keeps the first of equally ranked offers in the collection's
                    // iteration order.
                    return Collections.min(offers, offerComparator);
                }
            })
            .t()
            .a();
    }

    /**
     * Each targeted list is handled with the argument 800 ms, split into offers and mapped to
     * their details URLs, and one backend details request is started per URL. The fetched offer is
     * only logged; nothing is stored here. Errors on the outer stream go to a reporter named after
     * the stream, with networking exceptions ignored.
     */
    private void setupEagerOfferDetailPull(Observable<List<Offer>> offersFeed) {
        offersFeed
            .b(BackgroundSchedulers.ioScheduler())
            .a(BackgroundSchedulers.mainScheduler())
            .b(800, TimeUnit.MILLISECONDS)
            .e(new MappingFunction<List<Offer>, Observable<Offer>>() {
                @Override
                public Observable<Offer> call(List<Offer> offerList) {
                    return Observable.a(offerList);
                }
            })
            .g(new MappingFunction<Offer, String>() {
                @Override
                public String call(Offer offer) {
                    return offer.getDetailsUrl();
                }
            })
            .i()
            .h(RxErrorReporter.createWithName("Eager Offer Detail Pull Stream")
                .ignoreNetworkingExceptions()
                .andComplete()
            ).a(
            new ResultAction<String>() {
                @Override
                public void call(final String offerDetailUrl) {
                    lg.d("OfferManagerJson: Pulling details for offer: " + offerDetailUrl);
                    // Each URL gets its own subscription, with its own reporter and crash action,
                    // separate from those of the outer stream.
                    pullDetailedOfferObservable(offerDetailUrl)
                        .h(RxErrorReporter.createWithName("Eager Offer Detail Pull Stream, offer fetch")
                                .ignoreNetworkingExceptions()
                                .andComplete()
                        )
                        .b(BackgroundSchedulers.mainScheduler())
                        .a(
                            new ResultAction<Offer>() {
                                @Override
                                public void call(Offer offer) {
                                    lg.d("OfferManagerJson: eager offer detail pull got offer");
                                }
                            },
                            RxCrashlytics.createWithName("eager offer detail pull 2").buildAction()
                        );
                }
            }, RxCrashlytics.createWithName("eager offer detail pull").buildAction());
    }

    /**
     * Fetches headers from each source URL through fetchHeaders, uses each offer's id as the key
     * callback, gathers the offers into one list and logs it. An empty source list passes no URL
     * to fetchHeaders.
     */
    private Observable<List<Offer>> retrieveAndCombineAvailableHeaders(List<String> sources) {
        lg.d("OfferManagerJson: retrieveAndCombineAvailableHeaders with: " + ScUtils.debugList(sources));

        return Observable.a(sources)
            .e(new MappingFunction<String, Observable<Offer>>() {
                @Override
                public Observable<Offer> call(String headerUrl) {
                    return fetchHeaders(headerUrl);
                }
            })
            .b(new MappingFunction<Offer, String>() {
                @Override
                public String call(Offer offer) {
                    return offer.getId();
                }
            })
            .t()
            .b(new ResultAction<List<Offer>>() {
                @Override
                public void call(List<Offer> offers) {
                    lg.d("OfferManagerJson: retrieveAndCombineAvailableHeaders done: " + ScUtils.debugList(offers));
                }
            });
    }


    private Observable<Offer> pullDetailedOfferObservable(String detailsURL) {
        return backend.get().getOfferDetails(detailsURL);
    }

    /**
     * Null entries in a source's header list fail the predicate. A failure is logged with the
     * source URL, then handed to a reporter named Fetch Header Source, set to ignore networking
     * exceptions and complete.
     */
    private Observable<Offer> fetchHeaders(final String sourceUrl) {
        return backend
            .get()
            .getOfferHeaderSource(sourceUrl)
            .f(new MappingFunction<OfferHeaderSource, Iterable<Offer>>() {
                @Override
                public Iterable<Offer> call(OfferHeaderSource offerHeaderSource) {
                    return offerHeaderSource.getHeaders();
                }
            })
            .d(new MappingFunction<Offer, Boolean>() {
                @Override
                public Boolean call(Offer offer) {
                    return offer != null;
                }
            })
                       .a(new ResultAction<Throwable>() {
                           @Override
                           public void call(Throwable throwable) {
                               lg.e("OfferManagerJson: error fetchSource: >" + sourceUrl + "< : " + throwable);
                           }
                       })
            .h(RxErrorReporter
                    .createWithName("Fetch Header Source")
                    .ignoreNetworkingExceptions()
                    .andComplete())
            .b(BackgroundSchedulers.mainScheduler());
    }

    /**
     * Goes through getHeaderById, so an offer present in the feed but failing isValid counts as
     * missing.
     */
    @Override
    public boolean existsById(String id) {
        return getHeaderById(id) != null;
    }

    @Override
    public Observable<List<Offer>> getAllOfferObservable() {
        return allOffersFeed;
    }

    /**
     * Looks up the id in the all-offers list and requests full details from that offer's details
     * URL, with null given as the default when nothing comes out. Unlike getHeaderById, it applies
     * no isValid check.
     */
    @Override
    public Offer getDetailedOfferById(final String offerId) {
        return
            allOffersFeed
                .k()
                .e(new MappingFunction<List<Offer>, Observable<Offer>>() {
                          @Override
                          public Observable<Offer> call(List<Offer> offers) {
                              return Observable.a(offers);
                          }
                      }
                )
                .d(new MappingFunction<Offer, Boolean>() {
                    @Override
                    public Boolean call(Offer offer) {
                        // getId() is called on the offer, so a null offer id throws here, while a
                        // null offerId only yields false.
                        return offer.getId().equals(offerId);
                    }
                })
                .e(new MappingFunction<Offer, Observable<Offer>>() {
                    @Override
                    public Observable<Offer> call(Offer offer) {
                        return pullDetailedOfferObservable(offer.getDetailsUrl());
                    }
                })
                .g(Observable.<Offer>c())
                .s()
                .valueOrDefault(null);
    }

    /**
     * Returns the header whose id matches and that passes isValid, with null as the default, so an
     * invalid offer looks the same to callers as an unknown id.
     */
    @Override
    public Offer getHeaderById(final String offerId) {
        return
            getAllOfferObservable()
                .k()
                .f(new MappingFunction<List<Offer>, Iterable<Offer>>() {
                    @Override
                    public Iterable<Offer> call(List<Offer> offers) {
                        return offers;
                    }
                })
                .d(new MappingFunction<Offer, Boolean>() {
                    @Override
                    public Boolean call(Offer offer) {
                        return offer.getId().equals(offerId);
                    }
                })
                .d(new MappingFunction<Offer, Boolean>() {
                    @Override
                    public Boolean call(Offer offer) {
                        return targetingEngine.get().isValid(offer);
                    }
                })
                .g(Observable.<Offer>c())
                .e(Observable.c())
                .s()
                .valueOrDefault(null);
    }

    /**
     * Gathers every location notification DTO with the given id across all valid offers.
     */
    @Override
    public LocationNotificationDto getNotificationForId(final String id) {
        List<LocationNotificationDto> dtoList =
            getAllOfferObservable()
                .k()
                .f(new MappingFunction<List<Offer>, Iterable<Offer>>() {
                    @Override
                    public Iterable<Offer> call(List<Offer> offers) {
                        return offers;
                    }
                })
                .d(new MappingFunction<Offer, Boolean>() {
                    @Override
                    public Boolean call(Offer offer) {
                        return targetingEngine.get().isValid(offer);
                    }
                })
                .f(new MappingFunction<Offer, Iterable<LocationNotificationDto>>() {
                    @Override
                    public Iterable<LocationNotificationDto> call(Offer offer) {
                        return offer.getLocationNotificationDtos();
                    }
                })
                .d(new MappingFunction<LocationNotificationDto, Boolean>() {
                    @Override
                    public Boolean call(LocationNotificationDto locationNotificationDto) {
                        return locationNotificationDto.getId().equals(id);
                    }
                })
                .t()
                .k()
                .s()
                .value();

        LocationNotificationDto ret = null;
        // Ids are expected to be unique. None gives null; several report an IllegalStateException
        // and return the first one found; exactly one is returned as is.
        if (dtoList.isEmpty()) {
            ret = null;
        } else if (dtoList.size() > 1) {
            lg.reportException(new IllegalStateException("Multiple Location Dtos with same id detected"));
            ret = dtoList.get(0);
        } else {
            ret = dtoList.get(0);
        }
        return ret;
    }

    /**
     * Finds the valid offer that owns a location notification with this id. The loop returns on
     * the first matching DTO, and null is the default when no offer matches.
     */
    @Override
    public Offer getOfferForNotificationForId(final String id) {
        return getAllOfferObservable()
            .k()
            .f(new MappingFunction<List<Offer>, Iterable<Offer>>() {
                @Override
                public Iterable<Offer> call(List<Offer> offers) {
                    return offers;
                }
            })
            .d(new MappingFunction<Offer, Boolean>() {
                @Override
                public Boolean call(Offer offer) {
                    return targetingEngine.get().isValid(offer);
                }
            })
            .d(new MappingFunction<Offer, Boolean>() {
                @Override
                public Boolean call(Offer offer) {
                    for (LocationNotificationDto dto : offer.getLocationNotificationDtos()) {
                        if (dto.getId().equals(id)) {
                            return true;
                        }
                    }
                    return false;
                }
            })
            .s()
            .valueOrDefault(null);
    }

    /**
     * Applies the display-area filter to every list from the targeted feed. All areas share the
     * one targeted pipeline, and only this mapping differs per area.
     */
    private Observable<List<Offer>> getTargetedOffersFeed(final BrataVexArea brataVexArea) {
        return targetedOffersFeed
            .g(new MappingFunction<List<Offer>, List<Offer>>() {
                    @Override
                    public List<Offer> call(List<Offer> offers) {
                        return filterOfferListForDisplayArea(offers, brataVexArea);
                    }
                }
            );
    }

    @Override
    public Observable<List<Offer>> getTargetedOffersFeed() {
        return getTargetedOffersFeed(BrataVexArea.All);
    }

    @Override
    public Observable<List<Offer>> getTargetedOffersForOfferListFeed() {
        return getTargetedOffersFeed(BrataVexArea.Offerlist);
    }

    @Override
    public Observable<List<Offer>> getTargetedOffersForCardDetailFeed(final String providerId) {
        // The Card area keeps card-only offers; each list is then narrowed to offers whose
        // provider card mapping contains providerId.
        return getTargetedOffersFeed(BrataVexArea.Card)
            .e(new MappingFunction<List<Offer>, Observable<List<Offer>>>() {
                @Override
                public Observable<List<Offer>> call(List<Offer> offers) {
                    return Observable.a(offers)
                        .d(new MappingFunction<Offer, Boolean>() {
                            @Override
                            public Boolean call(Offer offer) {
                                return offer.getProviderCardMapping().contains(providerId);
                            }
                        }).t();
                }
            });
    }

    /**
     * Ranks catalog offers to show next to srcOffer. It drops null offers and srcOffer itself,
     * reporting either null, keeps only the FULLSCREEN_CATALOG and CATALOG types, then compares by
     * cost and passes 4 to a later step.
     */
    @Override
    public List<Offer> getTargetedOffersForNordaLio(final Offer srcOffer) {
        final int infoCost = 100;
        final int detailCost = 10;
        return getTargetedOffersFeed(BrataVexArea.NordaLio)
            .k()
            .f(new MappingFunction<List<Offer>, Iterable<Offer>>() {
                @Override
                public Iterable<Offer> call(List<Offer> offers) {
                    return offers;
                }
            })
            .d(new MappingFunction<Offer, Boolean>() {
                @Override
                public Boolean call(Offer offer) {
                    if (offer == null) {
                        ExceptionReporter.report(new NullPointerException("offer is null"));
                        return false;
                    }
                    // A null srcOffer makes every offer fail this test, with one report for each.
                    if (srcOffer == null) {
                        ExceptionReporter.report(new NullPointerException("from-offer is null!"));
                        return false;
                    } else return !srcOffer.getId().equals(offer.getId());
                }
            })
            .d(new MappingFunction<Offer, Boolean>() {
                @Override
                public Boolean call(Offer offer) {
                    return offer.getType() == Offer.OfferType.FULLSCREEN_CATALOG
                        || offer.getType() == Offer.OfferType.CATALOG;
                }
            })
            .b(new ComparisonFunction<Offer, Offer, Integer>() {
                @Override
                public Integer call(Offer offer0, Offer offer1) {
                    // Cost is 100 if the offer is not yet opened, plus 10 if it comes from
                    // srcOffer's issuing provider. Because 100 exceeds 10, being unopened
                    // outweighs the provider: an unopened offer from another provider (100) still
                    // costs more than an opened one from the same provider (10).
                    int cost0 = 0;
                    if (!offerStateService.get().isOpened(offer0)) {
                        cost0 += infoCost;
                    }
                    if (offer0.getIssuingProvider().getId().equals(srcOffer.getIssuingProvider().getId())) {
                        cost0 += detailCost;
                    }

                    int cost1 = 0;
                    if (!offerStateService.get().isOpened(offer1)) {
                        cost1 += infoCost;
                    }
                    if (offer1.getIssuingProvider().getId().equals(srcOffer.getIssuingProvider().getId())) {
                        cost1 += detailCost;
                    }

                    // Returns cost1 minus cost0. Comparing an unopened same-provider offer (110)
                    // with an opened other-provider one (0) gives -110, so by the usual comparator
                    // reading the higher-cost offer comes first.
                    return cost1 - cost0;
                }
            })
            .f(new MappingFunction<List<Offer>, List<Offer>>() {
                @Override
                public List<Offer> call(List<Offer> offers) {
                    return offers;
                }
            })
            .d(4)
            .t()
            .s()
            .result();
    }

    /**
     * Every area except Card gets a new list without the offers marked show-in-card-only; Card
     * gets the same list instance back, card-only offers included. Example: offers A and B, with B
     * card-only, give [A] for Offerlist and [A, B] for Card.
     */
    List<Offer> filterOfferListForDisplayArea(List<Offer> offers, BrataVexArea displayArea) {
        if (displayArea != BrataVexArea.Card) {
            List<Offer> filteredOffers = new ArrayList<>();
            for (Offer offer : offers) {
                if (!offer.isShowInCardOnly()) {
                    filteredOffers.add(offer);
                }
            }
            return filteredOffers;
        } else {
            return offers;
        }
    }

}
