/*
 * Describes one member level table of a points program: an id, a translated name and its list of
 * PointsMemberLevelEntry items. The constructor starts the list empty, and setters return the
 * object so calls chain.
 */
package de.belnoza.services.points.dto.config;

import de.belnoza.common.Translation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PointsLevelConfig implements Serializable {

    private String id;
    private Translation name;
    private List<PointsMemberLevelEntry> values;

    public PointsLevelConfig() {
        values = new ArrayList<PointsMemberLevelEntry>();
    }

    public String getId() {
        return id;
    }

    public PointsLevelConfig setId(String id) {
        this.id = id;
        return this;
    }

    public Translation getName() {
        return name;
    }

    public PointsLevelConfig setName(Translation name) {
        this.name = name;
        return this;
    }

    public List<PointsMemberLevelEntry> getValues() {
        return values;
    }

    /**
     * Stores the given reference as it is, so later changes to the passed list show through
     * getValues, and a null argument makes getValues return null.
     */
    public PointsLevelConfig setValues(List<PointsMemberLevelEntry> values) {
        this.values = values;
        return this;
    }

    @Override
    public String toString() {
        return "PointsLevelConfig{" +
                "id='" + id + '\'' +
                ", name=" + name +
                ", values=" + values +
                '}';
    }
}
