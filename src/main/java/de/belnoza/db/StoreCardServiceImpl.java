/*
 * Reads and writes store cards in the "cards" table and exposes them as RxJava feeds. Most lookups
 * start from getAllUnsortedFeed, which maps every row and then filters or counts the list in
 * memory. The id and uuid lookups instead run their own parameterised queries and read only the
 * first row through extractFirstCardFromQuery. The sorted feed joins each card with its store and
 * card profile before ordering by a CardOrderingMode, which can come from the settings feed.
 * Inserts and updates write first and then read the card back, so callers receive the stored row.
 */
package de.belnoza.db;

import android.database.Cursor;
import android.support.annotation.NonNull;

import de.belnoza.StoreCardModel;
import de.belnoza.common.util.Logger;
import de.belnoza.greendomain.Store;
import de.belnoza.services.cards.CardComparator;
import de.belnoza.services.cards.CardOrderingMode;
import de.belnoza.services.cards.CardWithProfile;
import de.belnoza.services.profile.CardProfile;
import de.belnoza.services.profile.ProfileService;
import de.belnoza.services.settings.SettingsService;
import de.belnoza.services.stores.StoreManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Single;

import unnamed.CursorMapper;
import unnamed.Database;
import unnamed.MappingFunction;
import unnamed.PairCombiner;
import unnamed.Query;
import unnamed.VarargsCombiner;

public class StoreCardServiceImpl implements StoreCardService {

    private final Database db;
    private final StoreManager storeManager;
    private final ProfileService profileService;
    private final Logger logger;
    private final SettingsService settingsService;

    /**
     * Package-private, so instances come from StoreCardServiceImpl_Factory or other code in this
     * package; all five collaborators stay in final fields for the life of the service.
     */
    StoreCardServiceImpl(Database db, StoreManager storeManager,
                         ProfileService profileService, Logger logger,
                         SettingsService settingsService) {
        this.db = db;
        this.storeManager = storeManager;
        this.profileService = profileService;
        this.logger = logger;
        this.settingsService = settingsService;
    }

    @Override
    public void delete(@NonNull StoreCard storeCard) {
        // The where clause is built from the card's _id, so the card must carry the id it was
        // stored under; a card whose _id matches no row deletes nothing.
        db.delete("cards", "_id=" + storeCard._id());
    }

    @Override
    public void deleteAllAndRestoreFromBackup(List<StoreCardModel.Marshal> allCards) {
        // Wipes and refills the table as one unit: markSuccessful is reached only after the delete
        // and every insert return without throwing, and end runs in finally so the transaction is
        // closed on either path. An empty list leaves the table empty.
        Database.Transaction transaction = db.newTransaction();
        try {
            // "1=1" matches every row, so all existing cards are removed before the backup rows go
            // in.
            db.delete("cards", "1=1");
            for(StoreCardModel.Marshal card : allCards) {
                db.insert("cards", card.asContentValues());
            }

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    @Override
    public Single<Boolean> exists(@NonNull final Long storeId, @NonNull final String customLabel) {
        // True when at least one card has both the given store id and the given label; the check
        // runs over the all-cards feed and the answer is turned into a Single through toSingle.
        return findByStoreIdAndLabelFeed(storeId, customLabel)
                .map(new MappingFunction<List<StoreCard>, Boolean>() {
                    @Override
                    public Boolean call(List<StoreCard> storeCards) {
                        return !storeCards.isEmpty();
                    }
                })
                .k()
                .toSingle();
    }

    @Override
    public Observable<List<StoreCard>> findByStoreIdAndLabelFeed(@NonNull final Long storeId, @NonNull final String customLabel) {
        return getAllUnsortedFeed()
                .map(new MappingFunction<List<StoreCard>, List<StoreCard>>() {
                    @Override
                    public List<StoreCard> call(List<StoreCard> allStoreCards) {
                        List<StoreCard> list = new ArrayList<StoreCard>();
                        for (StoreCard storeCard : allStoreCards) {
                            // Both fields must match with equals, so a card with the right store
                            // but a different label, or a label differing only in case, is left
                            // out.
                            if (storeId.equals(storeCard.storeId()) && customLabel.equals(storeCard.customLabel())) {
                                list.add(storeCard);
                            }
                        }
                        return list;
                    }
                });
    }

    @Override
    public Observable<List<StoreCard>> getAllUnsortedFeed() {
        // The query is tied to the "cards" table, and each result is mapped row by row with
        // ID_MAPPER.
        return db.createQuery("cards",
                "SELECT *\n" +
                "FROM cards"
        ).e(new MappingFunction<Query.Result, Observable<List<StoreCard>>>() {
            @Override
            public Observable<List<StoreCard>> call(final Query.Result result) {
                return result.mapRows(new MappingFunction<Cursor, StoreCard>() {
                    @Override
                    public StoreCard call(Cursor cursor) {
                        return StoreCard.ID_MAPPER.map(cursor);
                    }
                }).t();
            }
        }).map(new MappingFunction<List<StoreCard>, List<StoreCard>>() {
            @Override
            public List<StoreCard> call(List<StoreCard> storeCards) {
                // Wrapped read-only so subscribers sharing this list cannot change it; the filters
                // in this class build new lists instead of editing it.
                return Collections.unmodifiableList(storeCards);
            }
        });
    }

    @Override
    public Observable<List<StoreCard>> getAllSortedFeed(final CardOrderingMode orderingMode) {
        return createCardProfileFeed()
                .map(new MappingFunction<List<CardWithProfile>, List<StoreCard>>() {
                    @Override
                    public List<StoreCard> call(List<CardWithProfile> cardWithProfiles) {
                        //sort cards
                        List<CardWithProfile> listClone = new ArrayList<>(cardWithProfiles);
                        // Sorts a copy because createCardProfileFeed returns an unmodifiable list
                        // for non-empty input, and sorting that in place would throw
                        // UnsupportedOperationException.
                        Collections.sort(listClone, new CardComparator(orderingMode));

                        //unwrap the cardWithProfiles
                        List<StoreCard> result = new ArrayList<>(listClone.size());
                        for(CardWithProfile cardWithProfile : listClone) {
                            // Only the StoreCard is kept; the store and profile are dropped once
                            // the ordering is done.
                            result.add(cardWithProfile.getItem());
                        }

                        return result;
                    }
                });
    }

    @Override
    public Observable<List<StoreCard>> getAllSortedFeed() {
        // Each ordering mode emitted by the settings feed is passed to the overload that takes a
        // mode, which sorts the card list by it.
        return settingsService
                .getOrderingModeFeed()
                .e(new MappingFunction<CardOrderingMode, Observable<List<StoreCard>>>() {
                    @Override
                    public Observable<List<StoreCard>> call(CardOrderingMode mode) {
                        return getAllSortedFeed(mode);
                    }
                })
                .m();
    }

    @NonNull
    private Observable<List<CardWithProfile>> createCardProfileFeed() {
        // The joined list is rebuilt from each list emitted by the all-cards feed.
        return getAllUnsortedFeed().j(new MappingFunction<List<StoreCard>, Observable<List<CardWithProfile>>>() {
            @Override
            public Observable<List<CardWithProfile>> call(List<StoreCard> storeCards) {
                // An empty table short-circuits to an empty list instead of combining zero
                // per-card sources.
                if (storeCards.isEmpty()) {
                    return Observable.a((List<CardWithProfile>) new ArrayList<CardWithProfile>());
                } else {
                    List<Observable<CardWithProfile>> list = new ArrayList<>();
                    for (final StoreCard storeCard : storeCards) {
                        // One source per card pairs the store that storeManager returns for the
                        // card's storeId with that card's profile feed, giving a CardWithProfile.
                        list.add(Observable.a(
                                Observable.a(storeManager.getById(storeCard.storeId())),
                                profileService.getProfileFeed(storeCard),
                                new PairCombiner<Store, CardProfile, CardWithProfile>() {
                                    @Override
                                    public CardWithProfile call(Store store, CardProfile cardProfile) {
                                        return new CardWithProfile(storeCard, store, cardProfile);
                                    }
                                }
                        ));
                    }
                    // The per-card sources are combined into one list. Values arrive as Object, so
                    // anything that is not a CardWithProfile is dropped and the result can be
                    // shorter than the card list: for three cards the combiner receives three
                    // objects and returns at most three entries.
                    return Observable.a(list, new VarargsCombiner<List<CardWithProfile>>() {
                        @Override
                        public List<CardWithProfile> call(Object... objects) {
                            List<CardWithProfile> result = new ArrayList<>();
                            for(Object obj : objects) {
                                if(obj instanceof CardWithProfile) {
                                    result.add((CardWithProfile) obj);
                                }
                            }

                            return Collections.unmodifiableList(result);
                        }
                    });
                }
            }
        });
    }

    @Override
    public Observable<StoreCard> getByIdFeed(@NonNull Long id) {
        // The id is bound as a string argument to the ? placeholder rather than pasted into the
        // SQL text.
        final String idString = id.toString();
        logger.d("Creating feed for card id: " + idString);
        return db.createQuery("cards",
                "SELECT *\n" +
                "FROM cards\n" +
                "WHERE _id = ?",
                idString
        ).e(new MappingFunction<Query.Result, Observable<StoreCard>>() {
            @Override
            public Observable<StoreCard> call(final Query.Result result) {
                return extractFirstCardFromQuery(result, StoreCard.ID_MAPPER);
            }
        });
    }

    @Override
    public Single<StoreCard> getByIdSingle(@NonNull Long id) {
        return getByIdFeed(id).k().toSingle();
    }

    @Override
    public Observable<List<StoreCard>> getByStore(@NonNull String storeId) {
        return getByStoreFeed(storeId).k();
    }

    @Override
    public Single<List<StoreCard>> getByStore(long storeId) {
        return getByStoreFeed(storeId).k().toSingle();
    }

    @Override
    public Observable<List<StoreCard>> getByStoreFeed(final String storeId) {
        return getAllUnsortedFeed().map(new MappingFunction<List<StoreCard>, List<StoreCard>>() {
            @Override
            public List<StoreCard> call(List<StoreCard> allCards) {
                List<StoreCard> cards = new ArrayList<StoreCard>();
                for (StoreCard storeCard : allCards) {
                    // Matches on the decimal text of the card's store id, so "7" finds cards with
                    // store id 7 but "07" finds none.
                    if (storeId.equals(String.valueOf(storeCard.storeId()))) {
                        cards.add(storeCard);
                    }
                }
                return cards;
            }
        });
    }

    @Override
    public Observable<List<StoreCard>> getByStoreFeed(final long storeId) {
        return getAllUnsortedFeed().map(new MappingFunction<List<StoreCard>, List<StoreCard>>() {
            @Override
            public List<StoreCard> call(List<StoreCard> allCards) {
                List<StoreCard> cards = new ArrayList<StoreCard>();
                for (StoreCard storeCard : allCards) {
                    // Plain numeric comparison, so no string formatting is involved, unlike the
                    // String overload.
                    if (storeId == storeCard.storeId()) {
                        cards.add(storeCard);
                    }
                }
                return cards;
            }
        });
    }

    @Override
    public Observable<StoreCard> getByUuidFeed(@NonNull final UUID uuid) {
        // Same shape as getByIdFeed, but keyed by the uuid text and mapped with UUID_MAPPER.
        return db.createQuery("cards",
                "SELECT *\n" +
                "FROM cards\n" +
                "WHERE uuid = ?",
                uuid.toString()
        ).e(new MappingFunction<Query.Result, Observable<StoreCard>>() {
            @Override
            public Observable<StoreCard> call(final Query.Result result) {
                return extractFirstCardFromQuery(result, StoreCard.UUID_MAPPER);
            }
        });
    }

    @Override
    public Single<StoreCard> getByUuidSingle(UUID uuid) {
        return getByUuidFeed(uuid).k().toSingle();
    }

    @Override
    public Single<Integer> getCardCount() {
        return getAllUnsortedFeed().map(new MappingFunction<List<StoreCard>, Integer>() {
            @Override
            public Integer call(List<StoreCard> storeCards) {
                return storeCards.size();
            }
        }).k().toSingle();
    }

    @Override
    public Single<Integer> getCardCountForStore(@NonNull String storeId) {
        // Counts the cards whose store id text equals storeId, using the same matching as
        // getByStoreFeed(String).
        return getByStoreFeed(storeId).map(new MappingFunction<List<StoreCard>, Integer>() {
            @Override
            public Integer call(List<StoreCard> storeCards) {
                return storeCards.size();
            }
        }).k().toSingle();
    }

    @Override
    public Single<StoreCard> insert(@NonNull StoreCard storeCard) {
        // Converts the card to its marshal form so both insert paths share insertFromMarshal.
        return insertFromMarshal(StoreCard.FACTORY.marshal(storeCard));
    }

    @Override
    public Single<StoreCard> insertFromMarshal(@NonNull StoreCardModel.Marshal marshal) {
        // The value returned by db.insert is used as the row id, so the Single yields the card
        // read back from the table under the id it was stored with.
        return getByIdSingle(db.insert("cards", marshal.asContentValues()));
    }

    @Override
    public void removeAll() {
        db.execute(
            "DELETE\n" +
            "FROM cards"
        );
    }

    @Override
    public void update(@NonNull StoreCard storeCard) {
        // The uuid, not _id, selects the row; the Single returned by the other overload is
        // discarded here.
        update(StoreCard.FACTORY.marshal(storeCard), storeCard.uuid());
    }

    @Override
    public Single<StoreCard> update(@NonNull StoreCardModel.Marshal marshal, UUID uuid) {
        // Every row whose uuid column equals the given uuid is overwritten with the marshal's
        // values before the card is read back by the same uuid.
        db.update("cards", marshal.asContentValues(), "uuid = ?", new String[] {uuid.toString()});
        return getByUuidSingle(uuid);
    }

    @NonNull
    private Observable<StoreCard> extractFirstCardFromQuery(final Query.Result result, final CursorMapper<StoreCard> cursorMapper) {
        logger.d("flatmap call received");
        Cursor cursor = result.getCursor();
        Observable<StoreCard> card;
        // A null cursor produces an observable built from a NullPointerException instead of a
        // card, and there is no cursor to close.
        if (cursor == null) {
            card = Observable.a(new NullPointerException("Database cursor is null -> unable to execute query"));
        }
        else if (cursor.moveToNext()) {
            // Only the first row is mapped, and the cursor is closed after mapping because the
            // mapper reads from it.
            StoreCard c = cursorMapper.map(cursor);
            cursor.close();
            logger.d("StoreCard found: " + c);
            card = Observable.a(c);
        }
        else {
            // No matching row yields a null StoreCard, and the cursor is still closed.
            card = Observable.a((StoreCard)null);
            cursor.close();
        }
        return card;
    }
}
