/*
 * Declares typed load, store, exists and remove operations on key/value preferences, where each
 * key is called a tag. Most operations come in pairs: one taking a prefsName that picks a named
 * preferences file, and one without it; the float, list and object operations exist only in the
 * form without prefsName.
 */
package de.belnoza.services.shared_prefs;

import de.belnoza.services.geofence.manager.FenceCooldown;

import java.util.List;

public interface SharedPrefsHelper {

    /**
     * Preferences file names meant for the prefsName parameter; the constant COMMUNNICATION_PREFS
     * holds the text COMMUNICATION_PREFS, so pass the constant rather than retyping its name.
     */
    public static final String APPLICATION_PREFS = "APPLICATION_PREFS";
    public static final String COMMUNNICATION_PREFS = "COMMUNICATION_PREFS";

    boolean exists(String prefsName, String tag);
    boolean exists(String tag);

    Boolean loadBoolean(String prefsName, String tag);
    Boolean loadBoolean(String tag);

    Float loadFloat(String tag);

    Integer loadInt(String prefsName, String tag);
    Integer loadInt(String tag);

    List<FenceCooldown> loadListOfCooldowns(String tag);
    List<String> loadListOfString(String tag);

    Long loadLong(String prefsName, String tag);
    Long loadLong(String tag);

    <T> T loadObject(String tag, Class<T> type);

    String loadString(String prefsName, String tag);
    String loadString(String tag);

    void remove(String prefsName, String tag);
    void remove(String tag);

    void storeBoolean(String prefsName, String tag, Boolean bool);
    void storeBoolean(String tag, Boolean bool);

    void storeFloat(String tag, float value);

    void storeInt(String prefsName, String tag, int bool);
     void storeInt(String tag, int bool);

    void storeListOfCooldowns(String tag, List<FenceCooldown> list);
    void storeListOfString(String tag, List<String> list);

    void storeLong(String prefsName, String tag, long number);
    void storeLong(String tag, long number);

    <T> void storeObject(String tag, T value);

    void storeString(String prefsName, String tag, String string);
    void storeString(String tag, String string);



}
