/*
 * Holds one entry of a member level table: its translated name and the level id it stands for.
 * Setters return the object so calls chain.
 */
package de.belnoza.services.points.dto.config;

import de.belnoza.common.Translation;

import java.io.Serializable;

import unnamed.js;

public class PointsMemberLevelEntry implements Serializable {

    private Translation name;
    /**
     * Annotated with the string level_id, which differs from the field name; the name field
     * carries no such annotation.
     */
    @js(a = "level_id")
    private String levelId;

    public String getLevelId() {
        return levelId;
    }
    public PointsMemberLevelEntry setLevelId(String levelId) {
        this.levelId = levelId;
        return this;
    }

    public Translation getName() {
        return name;
    }

    public PointsMemberLevelEntry setName(Translation name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() {
        return "PointsMemberLevelEntry{" +
                "name=" + name +
                ", levelId='" + levelId + '\'' +
                '}';
    }
}
