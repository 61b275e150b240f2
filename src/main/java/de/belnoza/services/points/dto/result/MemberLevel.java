/*
 * Holds a member's level in a points program as two translations, the level and the name, and
 * offers the level's localised text for display.
 */
package de.belnoza.services.points.dto.result;

import de.belnoza.common.Translation;

import java.io.Serializable;

import unnamed.jq;
import unnamed.js;

public class MemberLevel implements Serializable {

    // FIELDS

    @jq
    @js(a = "level")
    private Translation level;

    @jq
    @js(a = "name")
    private Translation name;

    // PUBLIC API

    public String getCurrentLevelLocalizedString() {
        // Reads through getLevel, so level has to be set before this method is called.
        return getLevel().getLocalisedTranslation();
    }

    // GETTER/SETTER

    public Translation getLevel() {
        return level;
    }

    public void setLevel(Translation level) {
        this.level = level;
    }

    public Translation getName() {
        return name;
    }

    public void setName(Translation name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "MemberLevel{" +
                "level=" + level +
                ", name=" + name +
                '}';
    }
}
