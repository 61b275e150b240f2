/*
 * Implements SharedPrefsHelper on Android SharedPreferences, reading either a named private
 * preferences file or the default preferences file of the held Context. Every method looks up its
 * SharedPreferences anew on each call and keeps no cache of its own. Primitive and string loads
 * return fixed defaults (false, 0, 0f, 0L, empty string) when a tag is absent, so a stored default
 * cannot be told apart from a missing tag except through exists. Lists and objects are kept as
 * JSON strings in the default file via Gson, going through loadString and storeString with a
 * single tag argument.
 */
package de.belnoza.services.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import de.belnoza.services.geofence.manager.FenceCooldown;
import de.belnoza.services.logging.Lg;

import java.util.ArrayList;
import java.util.List;

import unnamed.TypeToken;

@Deprecated
public class SharedPrefsHelperImpl implements SharedPrefsHelper {


    /**
     * Used for every preferences lookup; the class holds no other state.
     */
    private final Context ctx;

    SharedPrefsHelperImpl(Context ctx) {
        this.ctx = ctx;
    }

    //BOOLEAN
    @Override
    public boolean exists(String prefsName, String tag){
        // Context.MODE_PRIVATE keeps the named file readable only by the calling app.
        SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.contains(tag);
    }

    @Override
    public boolean exists(String tag) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        return prefs.contains(tag);
    }

    @Override
    public Boolean loadBoolean(String prefsName, String tag) {
        SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean(tag, false);
    }

    @Override
    public Boolean loadBoolean(String tag) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        return prefs.getBoolean(tag, false);
    }

    //FLOAT...
    public Float loadFloat(String tag) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        return prefs.getFloat(tag, 0f);
    }

    //INTEGER
    public Integer loadInt(String prefsName, String tag) {
        SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getInt(tag, 0);
    }

    public Integer loadInt(String tag) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        return prefs.getInt(tag, 0);
    }

    /* LIST OF COOLDOWNS */
    @Override
    public List<FenceCooldown> loadListOfCooldowns(String tag) {
        // An absent tag yields the empty string, which skips parsing and returns the empty list
        // below.
        String json = loadString(tag);
        List<FenceCooldown> cooldowns = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            try {
                // Any parse failure is logged and swallowed, leaving the empty list; stored text
                // that is the JSON literal null makes Gson return null, which is then returned as
                // is.
                cooldowns = (ArrayList<FenceCooldown>) gson.fromJson(json, new TypeToken<List<FenceCooldown>>(){}.getType());
            } catch (Throwable t) {
                Lg.d("Could not load list of cds from " + json);
            }
        }
        return cooldowns;
    }

    /* LIST OF STRINGS */
    public List<String> loadListOfString(String tag) {
        String json = loadString(tag);
        List<String> strings = new ArrayList<>();
        // Same rules as loadListOfCooldowns: empty or unparsable text gives an empty list.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            try {
                strings = (ArrayList<String>) gson.fromJson(json, new TypeToken<List<String>>(){}.getType());
            } catch (Throwable t) {
                Lg.d("Could not load list of strings from " + json);
            }
        }
        return strings;
    }

    //LONG
    public Long loadLong(String prefsName, String tag) {
        SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getLong(tag, 0);
    }

    public Long loadLong(String tag) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        return prefs.getLong(tag, 0L);
    }

    //OBJECT
    @Override
    public <T> T loadObject(String tag, Class<T> type) {
        String object = loadString(tag);
        T ret = null;
        Gson gson = new Gson();
        // Returns null both when the tag is absent and when parsing fails, so callers cannot tell
        // the two cases apart.
        if(!TextUtils.isEmpty(object)) {
            try {
                ret = gson.fromJson(object, type);
            } catch (Throwable t){
                Lg.d("Could not parse object from shared pref");
            }
        }
        return ret;
    }

    //STRING
    @Override
    public String loadString(String prefsName, String tag) {
        SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String ret = prefs.getString(tag, "");
        return ret;
    }

    @Override
    public String loadString(String tag) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String ret = prefs.getString(tag, "");
        return ret;
    }

    @Override
    public void remove(String prefsName, String tag) {
        SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following load already sees the removal.
        prefs.edit().remove(tag).apply();
    }

    @Override
    public void remove(String tag) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        prefs.edit().remove(tag).apply();
    }

    /* STORE BOOLEAN */
    public void storeBoolean(String prefsName, String tag, Boolean bool) {
        // A null tag is ignored silently: nothing is written and no error is raised.
        if (tag != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // putBoolean takes a primitive, so a null bool throws NullPointerException on
            // unboxing.
            editor.putBoolean(tag, bool);
            editor.apply();
        }
    }

    @Override
    public void storeBoolean(String tag, Boolean bool) {
        if (tag != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(tag, bool);
            editor.apply();
        }
    }

    /* STORE FLOAT */
    public void storeFloat(String tag, float number) {
        if (tag != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putFloat(tag, number);
            editor.apply();
        }
    }
    /* STORE INT */
    public void storeInt(String prefsName, String tag, int bool) {
        if (tag != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(tag, bool);
            editor.apply();
        }
    }

    public void storeInt(String tag, int number) {
        if (tag != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(tag, number);
            editor.apply();
        }
    }

    /* LIST OF COOLDOWNS */
    @Override
    public void storeListOfCooldowns(String tag, List<FenceCooldown> cds) {
        if (tag != null) {
            Gson gson = new Gson();
            try {
                // A serialization failure is only logged and leaves the previous value under tag
                // in place.
                storeString(tag, gson.toJson(cds));
            } catch (Throwable t) {
                Lg.d("Could not store list of cds from " + cds);
            }
        }
    }


    /* LIST OF STRINGS */
    public void storeListOfString(String tag, List<String> strings) {
        if (tag != null) {
            Gson gson = new Gson();
            try {
                // A null list is written as the text null, which loadListOfString then returns as
                // null rather than as an empty list.
                storeString(tag, gson.toJson(strings));
            } catch (Throwable t) {
                Lg.d("Could not store list of strings from " + strings);
            }
        }
    }

    public void storeLong(String tag, long number) {
        if (tag != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(tag, number);
            editor.apply();
        }
    }

    public void storeLong(String prefsName, String tag, long bool) {
        if (tag != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(tag, bool);
            editor.apply();
        }
    }
    
    @Override
    public <T> void storeObject(String tag, T value) {
        if(tag != null) {
            Gson gson = new Gson();
            try {
                // Serializes by the runtime class of value, so loadObject must be given a
                // compatible class to read it back.
                storeString(tag, gson.toJson(value));
            } catch (Throwable t) {
                Lg.d("Could not store list of strings from " + value);
            }
        }
    }

    @Override
    public void storeString(String prefsName, String tag, String string) {
        if (tag != null) {
            SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Android treats a null string as removal of the tag, after which loadString returns
            // the empty string.
            editor.putString(tag, string);
            editor.apply();
        }
    }


    public void storeString(String tag, String string) {
        if (tag != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
            SharedPreferences.Editor editor = preferences.edit();
            // Writes to the default file, the same one loadListOfString, loadListOfCooldowns and
            // loadObject read from.
            editor.putString(tag, string);
            editor.apply();
        }
    }
}
