/*
 * Tracks card usage in shared preferences under two keys per card, each a fixed prefix followed by
 * the card's UUID text: one holds the last display time and one the display count.
 * trackCardDisplayed writes both keys through the plain SharedPreferences, and both getProfileFeed
 * methods read the same keys through the injected di object, pairing the two values into
 * CardProfile objects.
 */
package de.belnoza.services.profile;

import android.content.SharedPreferences;

import de.belnoza.db.StoreCard;
import de.belnoza.db.pass.Pass;

import java.util.UUID;

import rx.Observable;

import unnamed.ama;
import unnamed.di;

public class ProfileServiceImpl implements ProfileService {

    // FIELDS

    private final di rxSharedPrefs;
    private final SharedPreferences sharedPreferences;

    // INJECTED CONSTRUCTOR

    ProfileServiceImpl(di rxSharedPrefs, SharedPreferences sharedPreferences) {
        this.rxSharedPrefs = rxSharedPrefs;
        this.sharedPreferences = sharedPreferences;
    }

    // PUBLIC API

    @Override
    public Observable<CardProfile> getProfileFeed(StoreCard scard) {
        return Observable.a(
            rxSharedPrefs.c(PREF_KEY_PREFIX_CARD_LAST_USED + scard.uuid()).c(),
            rxSharedPrefs.b(PREF_KEY_PREFIX_CARD_USAGE_COUNT + scard.uuid()).c(),
            new ama<Long, Integer, CardProfile>() {
                @Override
                public CardProfile call(Long lastUsed, Integer usageCount) {
                    return new CardProfile(lastUsed, usageCount);
                }
        });
    }

    @Override
    public Observable<CardProfile> getProfileFeed(Pass pass) {
        return Observable.a(
            rxSharedPrefs.c(PREF_KEY_PREFIX_CARD_LAST_USED + pass.uuid()).c(),
            rxSharedPrefs.b(PREF_KEY_PREFIX_CARD_USAGE_COUNT + pass.uuid()).c(),
            new ama<Long, Integer, CardProfile>() {
                @Override
                public CardProfile call(Long lastUsed, Integer usageCount) {
                    return new CardProfile(lastUsed, usageCount);
                }
            });
    }

    @Override
    public void trackCardDisplayed(final UUID cardUuid) {
        // A card never displayed before reads as 0, so its first display stores 1; after five
        // displays the count goes from 5 to 6.
        int usageCount = sharedPreferences.getInt(PREF_KEY_PREFIX_CARD_USAGE_COUNT + cardUuid.toString(), 0);
        // Both values go through one editor and a single apply, so the count and the time are
        // committed together; apply updates the in-memory values at once and writes to disk in the
        // background.
        sharedPreferences.edit()
                .putInt(PREF_KEY_PREFIX_CARD_USAGE_COUNT + cardUuid.toString(), usageCount + 1)
                .putLong(PREF_KEY_PREFIX_CARD_LAST_USED + cardUuid.toString(), System.currentTimeMillis())
                .apply();
    }

    // CONST

    private static final String PREF_KEY_PREFIX_CARD_LAST_USED = "pref_key_last_used_";
    private static final String PREF_KEY_PREFIX_CARD_USAGE_COUNT = "pref_key_card_usage_";

}
