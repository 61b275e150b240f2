/*
 * Holds one row of the places table in boxed fields, so a null field stands for a NULL column.
 * PlaceDao fills it from a cursor and writes it back through its getters.
 */
package de.belnoza.greendomain;

/**
 * Entity mapped to table "places".
 */
public class Place {

    /**
     * Key of the row. It is null on a new entity until PlaceDao.updateKeyAfterInsert stores the
     * rowid SQLite assigned.
     */
    private Long rowid;
    private String id;
    private Double lat;
    private Double lng;
    private String name;
    private String vicinity;
    /**
     * The rows sharing this value form the list that PlaceDao._queryLocation_PlaceList returns for
     * one location.
     */
    private Long locationId;

    public Place() {
    }

    public Place(Long rowid) {
        this.rowid = rowid;
    }

    /**
     * Argument order matches the column ordinals 0 to 6 that PlaceDao.readEntity passes in.
     */
    public Place(Long rowid, String id, Double lat, Double lng, String name, String vicinity, Long locationId) {
        this.rowid = rowid;
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.vicinity = vicinity;
        this.locationId = locationId;
    }

    public Long getRowid() {
        return rowid;
    }

    public void setRowid(Long rowid) {
        this.rowid = rowid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVicinity() {
        return vicinity;
    }

    public void setVicinity(String vicinity) {
        this.vicinity = vicinity;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

}
