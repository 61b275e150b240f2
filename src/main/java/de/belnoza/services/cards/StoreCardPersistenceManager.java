/*
 * Keeps StoreCard rows in SQLite through a greenDAO session and shares one lazily created instance
 * via getInstance. Every write except plain update pushes a tick into tickler, and setupRx turns
 * each tick into a full reload on an IO thread that it replays to feed subscribers. Synchronous
 * queries go straight to the DAO, so they see writes at once, while the feed catches up
 * asynchronously. Name ordering and last-used selection sort in memory with StoreCardComparator,
 * which is handed the StorePersistenceManager.
 */
package de.belnoza.services.cards;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import de.belnoza.greendomain.DaoMaster;
import de.belnoza.greendomain.DaoSession;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.greendomain.StoreCardDao;
import de.belnoza.persistence.BelnozaSQLiteOpenHelper;
import de.belnoza.persistence.manager.AbstractPersistenceManager;
import logging.Logger;
import de.belnoza.services.stores.StorePersistenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class StoreCardPersistenceManager extends AbstractPersistenceManager<StoreCard>
        implements StoreCardManager {

    // Statics
    private static StoreCardPersistenceManager instance;

    // DB helpers
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private StoreCardDao storeCardDao;

    // DB
    private SQLiteDatabase db;

    // events
    SerializedSubject<Object,Object> tickler;
    /**
     * feed replays the latest card list, and tickler carries the change signals that trigger a
     * reload into it; setupRx sets both.
     */
    Observable<List<StoreCard>> feed;


    /**
     * Only the first call builds the instance, on a writable user database, and later calls return
     * it whatever context they pass. A non-application context is swapped for its application
     * context, and the frame at index 3 of the current stack is logged as the caller.
     */
    public static  StoreCardPersistenceManager getInstance(Context ctx) {

        // make sure we are definitively using an application context
        Context appContext = ctx.getApplicationContext();
        if ( !appContext.equals(ctx) ) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            Logger.e("SOMEBODY IS NOT USING THE APPLICATION CONTEXT: " + caller.getFileName() + " - "
                    + caller.getMethodName() + " :: " + caller.getLineNumber());
            ctx = appContext;
        }

        // initialize the instance when required
        if (instance == null) {
            instance = new StoreCardPersistenceManager(BelnozaSQLiteOpenHelper.getUserInstance(ctx).getWritableDatabase(), ctx);
        }

        // return this instance
        return instance;
    }


    /**
     * Sets only the database; daoMaster, daoSession, storeCardDao, tickler and feed stay null with
     * this constructor.
     */
    public StoreCardPersistenceManager(SQLiteDatabase db) {
        this.db = db;
    }

    private StoreCardPersistenceManager(SQLiteDatabase db, Context context) {
        this.ctx = context;
        this.db = db;
        this.daoMaster = new DaoMaster(db);
        this.daoSession = daoMaster.newSession();
        this.storeCardDao = daoSession.getStoreCardDao();
        // setupRx must run after storeCardDao is assigned, because it seeds the feed with a query
        // through it.
        this.setupRx();

    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    /**
     * Emits a tick; setupRx maps every tick to a fresh getAllCardsFromDB call whose result reaches
     * feed subscribers.
     */
    private void onCardChange() {
        tickler.onNext("card change!");
    }

    @Override
    public StoreCard persist(StoreCard storeCard) {
        Logger.d("persisting storecard: storeId: " + storeCard.getStoreId() + " , cid: " + storeCard.getCustomerId());
        storeCardDao.insert(storeCard);
        onCardChange();
        return storeCard;
    }


    /**
     * Writes without a tick, so feed subscribers keep the old list until a later write ticks;
     * updateWithOfferRelevantChanges is the same write plus a tick.
     */
    @Override
    public StoreCard update(StoreCard storeCard) {
        Logger.d("updating storecard: sid: " + storeCard.getStoreId() + " : " + storeCard.getCustomerId());
        storeCardDao.update(storeCard);
        return storeCard;
    }

    @Override
    public StoreCard updateWithOfferRelevantChanges(StoreCard storeCard) {
        Logger.d("updating storecard: sid: " + storeCard.getStoreId() + " : " + storeCard.getCustomerId());
        storeCardDao.update(storeCard);
        onCardChange();
        return storeCard;
    }

    @Override
    public void remove(StoreCard storeCard) {
        Logger.d("Removing card: sid: " + storeCard.getStoreId() + " - " + storeCard.getCustomLabel());
        storeCardDao.delete(storeCard);
        onCardChange();
    }


    @Override
    public List<StoreCard> getAllCards() {
        // Queries the database directly, so that writes made just before are always included.
        return getAllCardsFromDB();
    }

    /**
     * Also called from the setupRx map function on an IO thread.
     */
    final List<StoreCard> getAllCardsFromDB() {
        return storeCardDao.queryBuilder().list();
    }

    /**
     * FREQUENCY and LAST_USED sort descending in SQL by Clicked and LastUsed; NAME loads unordered
     * rows and sorts them in memory; any other value, including null, returns DAO order.
     */
    @Override
    public List<StoreCard> getAllCards(CardOrderingMode mode) {
        List<StoreCard> cards;

        if(mode == CardOrderingMode.FREQUENCY) {
            cards = storeCardDao.queryBuilder().orderDesc(StoreCardDao.Properties.Clicked).list();
        } else if(mode == CardOrderingMode.LAST_USED) {
            cards = storeCardDao.queryBuilder().orderDesc(StoreCardDao.Properties.LastUsed).list();
        } else if(mode == CardOrderingMode.NAME) {
            StorePersistenceManager spm = StorePersistenceManager.getInstance(ctx);
            cards = storeCardDao.queryBuilder().list();
            Collections.sort(cards, new StoreCardComparator(CardOrderingMode.NAME, spm));
        } else {
            cards = storeCardDao.queryBuilder().list();
        }
        return cards;
    }


    private long sizeOfCards() {
        return storeCardDao.count();
    }

    @Override
    public StoreCard getById(long id) {
        // Matches the Rowid property through a query, whereas existsById looks the card up with
        // load by key.
        return storeCardDao.queryBuilder().where(StoreCardDao.Properties.Rowid.eq(id)).unique();
    }

    private StoreCard findCardByStoreAndCustomLabel(Long storeId, String customLabel) {
        if (storeId == null || customLabel == null) {
            return null;
        }

        // greenDAO's unique() yields null when no row matches and throws when more than one does.
        return storeCardDao.queryBuilder().where(StoreCardDao.Properties.StoreId.eq(storeId), StoreCardDao.Properties.CustomLabel.eq(customLabel)).unique();
    }

    /**
     * Method that finds all Cards for a store -
     * if number > 1 returns last used card
     */
    @Override
    public StoreCard findLastUsedCardByStore(String storeIdString) {
        StoreCard card = null;

        // isDigitsOnly rejects signs and spaces, so "-5" returns null here; an empty string passes
        // this check but parseLong fails on it, as on "99999999999999999999", which overflows
        // long, and both end in the catch.
        if(storeIdString == null || !TextUtils.isDigitsOnly(storeIdString)) {
            return card;
        }
        Long storeId;
        try {
            storeId = Long.parseLong(storeIdString);
        } catch (NumberFormatException e) {
            return card;
        }

        List<StoreCard> cards = storeCardDao.queryBuilder().where(StoreCardDao.Properties.StoreId.eq(storeId)).list();
        // Zero matches return null and one match is returned unsorted; with two or more, the first
        // card in StoreCardComparator's LAST_USED order is returned.
        if(cards.size() == 0) {
            return card;
        } else if(cards.size() == 1) {
            return cards.get(0);
        } else {
            StorePersistenceManager spm = StorePersistenceManager.getInstance(ctx);
            Collections.sort(cards, new StoreCardComparator(CardOrderingMode.LAST_USED, spm));
            return cards.get(0);
        }
    }


    private long getNumberOfExistinCardForStore(Long storeId) {
        if (storeId == null) {
            return 0;
        }

        return storeCardDao.queryBuilder().where(StoreCardDao.Properties.StoreId.eq(storeId)).count();
    }

    private boolean isCardWithStoreAndLabelExisting(Long storeId, String customLabel) {
        if (storeId == null || customLabel == null) {
            return false;
        }

        return storeCardDao.queryBuilder().where(StoreCardDao.Properties.StoreId.eq(storeId), StoreCardDao.Properties.CustomLabel.eq(customLabel)).count() > 0;
    }



    @Override
    public long getCardCount() {
        return sizeOfCards();
    }

    @Override
    public boolean existsById(Long id) {
        if(id == null) {
            return false;
        } else {
            return storeCardDao.load(id) != null;
        }
    }

    @Override
    public StoreCard getByStoreAndCustomLabel(Long storeId, String storeName) {
        return findCardByStoreAndCustomLabel(storeId, storeName);
    }

    @Override
    public long getCardCountForStore(Long storeId) {
        return getNumberOfExistinCardForStore(storeId);
    }

    @Override
    public boolean existsCardWithStoreAndLabel(Long storeId, String storeName) {
        return isCardWithStoreAndLabelExisting(storeId, storeName);
    }

    @Override
    public void removeAll() {
        // Iterates a fresh list from the database and removes cards one by one, so each deletion
        // ticks and schedules its own full reload of the feed.
        for(StoreCard card : getAllCards()) {
            remove(card);
        }
    }


    private void setupRx(){
        // Serializing the PublishSubject lets onNext be called from any thread, as onCardChange is
        // from whichever thread writes.
        tickler = new SerializedSubject<>(PublishSubject.create());
        // The BehaviorSubject is seeded synchronously with the current rows, so a subscriber gets
        // a list at once, before any background reload finishes.
        Subject<List<StoreCard>, List<StoreCard>> results = new
                SerializedSubject<>(BehaviorSubject.create(getAllCardsFromDB()));
        // every tick reloads all cards from the DB in the background and publishes them to the feed
        tickler.onBackpressureBuffer()
                .observeOn(Schedulers.io())
                .map(new Func1<Object, List<StoreCard>>() {
                    @Override
                    public List<StoreCard> call(Object o) {
                        return getAllCardsFromDB();
                    }
                })
                .subscribe(results);
        // asObservable hides the subject, so callers can subscribe but cannot push lists into it.
        feed = results.asObservable();
        // The init tick queues one background reload right after setup.
        tickler.onNext("init");
    }

    @Override
    public Observable<List<StoreCard>> getAllCardsFeed() {
        return feed;
    }

    @Override
    public List<StoreCard> getByStore(Long storeId) {
        // A null store id yields a new empty list instead of a query.
        return storeId != null ? storeCardDao.queryBuilder().where(StoreCardDao.Properties.StoreId.eq(storeId)).list() : new ArrayList<StoreCard>();
    }
}
