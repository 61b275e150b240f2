/*
 * Supplies an advertising id to the emitter given to a: it reads SharedPreferences under
 * "google_advertisement_id" and asks kb.a_2 with the Context only when that value is null or m_2.I
 * holds for it. A fetched id is written back under that key, so later calls are served from
 * preferences. Ids reach emitter.c wrapped in Option, and failures reach emitter.b.
 */
package analytics2;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.monad.Option;

import o60.l_2;

import w60.m_2;

import x40.v_2;

public final class AdvertisingIdFetcher implements v_2 {
    public final SharedPreferences prefs;
    public final Context context;

    public AdvertisingIdFetcher(Context context, SharedPreferences prefs) {
        this.prefs = prefs;
        this.context = context;
    }

    // Emits the cached advertising id, or fetches and caches it when none is stored yet.
    @Override
    public final void a(l50.b_2.a_2 emitter) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            l_2.q("$prefs");
            throw null;
        }
        Context context = this.context;
        if (context == null) {
            l_2.q("$context");
            throw null;
        }
        String string = sharedPreferences.getString("google_advertisement_id", "");
        if (string == null || m_2.I(string)) {
            try {
                String string2 = kb.a_2.a(context).a;
                if (string2 == null || m_2.I(string2)) {
                    emitter.b(new IllegalStateException("Unable to get advertisement id"));
                    return;
                }
                sharedPreferences.edit().putString("google_advertisement_id", string2).apply();
                emitter.c(new Option.Some<>(string2));
            } catch (vb.e_2 e2) {
                emitter.c(Option.None.INSTANCE);
            } catch (Exception e3) {
                emitter.b(new Error("Error while getting advertisement id", e3));
            }
        } else {
            emitter.c(new Option.Some<>(string));
        }
    }
}
