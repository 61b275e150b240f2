package de.belnoza.greendomain;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig storeDaoConfig;
    private final DaoConfig placeDaoConfig;
    private final DaoConfig locationDaoConfig;
    private final DaoConfig storeCardDaoConfig;
    
    private final StoreDao storeDao;
    private final PlaceDao placeDao;
    private final LocationDao locationDao;
    private final StoreCardDao storeCardDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned so this session gets its own identity scope. The map must hold all
        // four DAO classes, or get() returns null and the clone call throws.
        storeDaoConfig = daoConfigMap.get(StoreDao.class).clone();
        storeDaoConfig.initIdentityScope(type);

        placeDaoConfig = daoConfigMap.get(PlaceDao.class).clone();
        placeDaoConfig.initIdentityScope(type);

        locationDaoConfig = daoConfigMap.get(LocationDao.class).clone();
        locationDaoConfig.initIdentityScope(type);

        storeCardDaoConfig = daoConfigMap.get(StoreCardDao.class).clone();
        storeCardDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs are scoped, because each DAO takes its
        // config as it stands at construction.
        storeDao = new StoreDao(storeDaoConfig, this);
        placeDao = new PlaceDao(placeDaoConfig, this);
        locationDao = new LocationDao(locationDaoConfig, this);
        storeCardDao = new StoreCardDao(storeCardDaoConfig, this);

        registerDao(Store.class, storeDao);
        registerDao(Place.class, placeDao);
        registerDao(Location.class, locationDao);
        registerDao(StoreCard.class, storeCardDao);
    }
    
    /**
     * Empties the cached entities of all four DAOs, so later loads read the rows from the
     * database again.
     */
    public void clear() {
        storeDaoConfig.getIdentityScope().clear();
        placeDaoConfig.getIdentityScope().clear();
        locationDaoConfig.getIdentityScope().clear();
        storeCardDaoConfig.getIdentityScope().clear();
    }

    public StoreDao getStoreDao() {
        return storeDao;
    }

    public PlaceDao getPlaceDao() {
        return placeDao;
    }

    public LocationDao getLocationDao() {
        return locationDao;
    }
    
    public StoreCardDao getStoreCardDao() {
        return storeCardDao;
    }

}
