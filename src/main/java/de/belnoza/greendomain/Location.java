package de.belnoza.greendomain;

import java.util.List;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "locations".
 */
public class Location {

    private Long rowid;
    private Long created;
    private Double lat;
    private Double lng;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LocationDao myDao;

    private List<Place> placeList;

    public Location() {
    }

    public Location(Long rowid) {
        this.rowid = rowid;
    }

    public Location(Long rowid, Long created, Double lat, Double lng) {
        this.rowid = rowid;
        this.created = created;
        this.lat = lat;
        this.lng = lng;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLocationDao() : null;
    }

    public Long getRowid() {
        return rowid;
    }

    public void setRowid(Long rowid) {
        this.rowid = rowid;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Place> getPlaceList() {
        if (placeList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlaceDao targetDao = daoSession.getPlaceDao();
            List<Place> placeListNew = targetDao._queryLocation_PlaceList(rowid);
            synchronized (this) {
                if(placeList == null) {
                    placeList = placeListNew;
                }
            }
        }
        return placeList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPlaceList() {
        placeList = null;
    }

}
