/*
 * Reads, inserts and deletes rows of the pass table through Database and exposes them as rx feeds
 * of Pass values mapped with Pass.ID_MAPPER or Pass.UUID_MAPPER. getAllFeed is the base list that
 * getAllSortedFeed and getBy build on. The sorted feed pairs each pass with a CardProfile from
 * ProfileService, orders the pairs with a PassComparator made from the ordering mode
 * SettingsService supplies, then drops the profiles again. The lookups by _id and by uuid read
 * only the first cursor row and close the cursor, and insertFromMarshal reads a new pass back
 * through the id lookup.
 */
package de.belnoza.db.pass;

import android.database.Cursor;
import android.support.annotation.NonNull;

import de.belnoza.PassModel;
import de.belnoza.common.util.Logger;
import de.belnoza.services.cards.CardOrderingMode;
import de.belnoza.services.cards.PassComparator;
import de.belnoza.services.passbook.PassWithProfile;
import de.belnoza.services.profile.CardProfile;
import de.belnoza.services.profile.ProfileService;
import de.belnoza.services.settings.SettingsService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Single;

import unnamed.CombineFunction;
import unnamed.Database;
import unnamed.MappingFunction;
import unnamed.Queries;
import unnamed.RowMapper;
import unnamed.VarargsFunction;

public class PassService {

    private final Database db;
    private final Logger logger;
    private final ProfileService profileService;
    private final SettingsService settingsService;

    public PassService(
            Database db,
            ProfileService profileService,
            Logger logger,
            SettingsService settingsService
    ) {
        this.db = db;
        this.logger = logger;
        this.profileService = profileService;
        this.settingsService = settingsService;
    }

    /**
     * The selection matches on _id alone, bound as a string to the placeholder. Only the stored
     * row with that id is targeted, and the other values in pass play no part.
     */
    public void delete(@NonNull Pass pass) {
        db.b("pass", "_id= ?", Long.toString(pass._id()));
    }

    /**
     * Each query result becomes a list by mapping every cursor row through ID_MAPPER. The rows
     * come in the order the SELECT returns them, which it leaves unspecified because it has no
     * ORDER BY.
     */
    public Observable<List<Pass>> getAllFeed() {
        return db
                .a("pass", "SELECT *\nFROM pass")
                .e(new MappingFunction<Queries.Query, Observable<List<Pass>>>() {
                    @Override
                    public Observable<List<Pass>> call(Queries.Query query) {
                        return query.a(new MappingFunction<Cursor, Pass>() {
                            @Override
                            public Pass call(Cursor cur) {
                                return Pass.ID_MAPPER.map(cur);
                            }
                        }).t();
                    }
                });
    }

    public Observable<List<Pass>> getAllSortedFeed() {
        final Observable<Comparator<PassWithProfile>> comparatorFeed = settingsService.getOrderingModeFeed()
                .g(new MappingFunction<CardOrderingMode, Comparator<PassWithProfile>>() {
                    @Override
                    public Comparator<PassWithProfile> call(CardOrderingMode cardOrderingMode) {
                        // A fresh PassComparator is built for each ordering mode value, so a
                        // change of mode yields a new comparator rather than altering an old one.
                        return new PassComparator<>(cardOrderingMode);
                    }
                });

        return Observable.a(createCardProfileFeed(), comparatorFeed, new CombineFunction<List<PassWithProfile>, Comparator<PassWithProfile>, List<PassWithProfile>>() {
            @Override
            public List<PassWithProfile> call(List<PassWithProfile> cardProfileList, Comparator<PassWithProfile> passComparator) {
                // The copy is needed because the non-empty list built in createCardProfileFeed is
                // wrapped with Collections.unmodifiableList. Collections.sort on that wrapper
                // would throw UnsupportedOperationException.
                List<PassWithProfile> mutableCardProfileList = new ArrayList<>(cardProfileList);
                // Collections.sort is stable, so pairs the comparator treats as equal keep the
                // order they had in the combined profile list.
                Collections.sort(mutableCardProfileList, passComparator);

                return mutableCardProfileList;
            }
        }).g(new MappingFunction<List<PassWithProfile>, List<Pass>>() {
            @Override
            public List<Pass> call(List<PassWithProfile> cardProfileList) {
                // Unwraps each pair in sorted order, so the result holds only the passes. The list
                // is sized to the pair count up front.
                final List<Pass> passList = new ArrayList<>(cardProfileList.size());

                for (PassWithProfile passWithProfile : cardProfileList) {
                    passList.add(passWithProfile.getItem());
                }

                return passList;
            }
        }).m();
    }

    /**
     * Turns each pass list into a list of pass-and-profile pairs. It creates one profile feed per
     * pass, maps each profile to a PassWithProfile, and merges them through a varargs function
     * into one list.
     */
    @NonNull
    private Observable<List<PassWithProfile>> createCardProfileFeed() {
        return getAllFeed()
                .j(new MappingFunction<List<Pass>, Observable<List<PassWithProfile>>>() {
                    @Override
                    public Observable<List<PassWithProfile>> call(final List<Pass> cards) {
                        Observable<List<PassWithProfile>> result;

                        if (cards.isEmpty()) {
                            // emits the empty list itself as a single item
                            result = Observable.<List<PassWithProfile>>a(new ArrayList<PassWithProfile>());
                        } else {
                            List<Observable<PassWithProfile>> profiles = new ArrayList<>();

                            // pass is final, so each anonymous mapping captures its own loop pass
                            // and pairs every profile with the pass it was requested for.
                            for (final Pass pass : cards) {
                                profiles.add(
                                        profileService.getProfileFeed(pass)
                                                .g(new MappingFunction<CardProfile, PassWithProfile>() {
                                                    @Override
                                                    public PassWithProfile call(CardProfile cardProfile) {
                                                        return new PassWithProfile(pass, cardProfile);
                                                    }
                                                })
                                );
                            }

                            result = Observable.a(profiles, new VarargsFunction<List<PassWithProfile>>() {
                                @Override
                                public List<PassWithProfile> call(Object... args) {
                                    List<PassWithProfile> allPrifiles = new ArrayList<>();

                                    // The varargs arrive typed as Object, so the instanceof check
                                    // keeps only PassWithProfile items and silently skips anything
                                    // else.
                                    for (Object profile : args) {
                                        if (profile instanceof PassWithProfile) {
                                            allPrifiles.add((PassWithProfile) profile);
                                        }
                                    }

                                    return Collections.unmodifiableList(allPrifiles);
                                }
                            });
                        }

                        return result;
                    }
                });
    }

    /**
     * Scans the whole current list in memory instead of querying by these columns. It returns the
     * first pass whose serial number and pass type identifier both equal the arguments, and null
     * from the mapping when none does. equals is called on the stored values, which the creator
     * declares non-null, so null arguments simply never match.
     */
    public Single<Pass> getBy(final String passSerial, final String passTypeIdentifier) {
        return getAllFeed()
                .g(new MappingFunction<List<Pass>, Pass>() {
                    @Override
                    public Pass call(List<Pass> cards) {
                        for (Pass card : cards) {
                            if (card.serialNumber().equals(passSerial)
                                    && card.passTypeIdentifier().equals(passTypeIdentifier)) {
                                return card;
                            }
                        }
                        return null;
                    }
                })
                .k()
                .a();
    }

    /**
     * Expects one row for the id. A null cursor raises NullPointerException, and an empty result
     * raises IllegalArgumentException naming the id, so unlike the uuid lookup a missing pass is
     * an error here.
     */
    private Observable<Pass> getByIdFeed(@NonNull Long id) {
        final String cardId = id.toString();
        logger.d("Creating feed for card id: " + cardId);
        return db.a("pass", "SELECT *\nFROM pass\nWHERE _id = ?", cardId)
                .g(new MappingFunction<Queries.Query, Pass>() {
                    @Override
                    public Pass call(Queries.Query query) {
                        logger.d("flatmap call received");
                        Cursor cur = query.a();
                        if (cur == null) {
                            throw new NullPointerException("Database cursor is null -> unable to execute query");
                        }

                        // this should yield only one result
                        if (cur.moveToNext()) {
                            // Only the first row is mapped; _id is treated as unique, so any
                            // further rows are not read.
                            Pass card = Pass.ID_MAPPER.map(cur);

                            cur.close();
                            logger.d("Boarding pass from db: " + card);
                            return card;
                        } else {
                            cur.close();
                            throw new IllegalArgumentException("There is no pass with that id: " + cardId);
                        }
                    }
                });
    }

    public Single<Pass> getByIdSingle(@NonNull Long id) {
        return getByIdFeed(id).k().a();
    }

    /**
     * The Long returned by the database call for the marshalled content values is taken as the new
     * row's _id and read back through getByIdSingle. The caller therefore gets the Pass as stored
     * rather than the marshaller's values.
     */
    public Single<Pass> insertFromMarshal(@NonNull PassModel.Marshal marshaller) {
        Long cardId = db.a("pass", marshaller.asContentValues());
        return getByIdSingle(cardId);
    }

    /**
     * Does the same one-row lookup as the id feed, but keyed on the uuid's string form and mapped
     * with UUID_MAPPER. The work on each query result is left to extractFirstPassFromQuery.
     */
    public Observable<Pass> getByUuidFeed(@NonNull UUID uuid) {
        return db
                .a("pass", "SELECT *\nFROM pass\nWHERE uuid = ?", uuid.toString())
                .e(new MappingFunction<Queries.Query, Observable<Pass>>() {
                    @Override
                    public Observable<Pass> call(Queries.Query query) {
                        return extractFirstPassFromQuery(query, Pass.UUID_MAPPER);
                    }
                });
    }

    public Single<Pass> getByUuidSingle(UUID uuid) {
        return getByUuidFeed(uuid).k().a();
    }

    /**
     * Maps only the first cursor row and closes the cursor in both branches. Failures are not
     * thrown: a null cursor's NullPointerException is handed to Observable.a as a value, and a
     * missing row yields a null Pass instead of an exception.
     */
    @NonNull
    private Observable<Pass> extractFirstPassFromQuery(Queries.Query query, RowMapper<Pass> mapper) {
        Cursor cursor = query.a();
        if (cursor == null) {
            return Observable.a(new NullPointerException("Database cursor is null -> unable to execute query"));
        } else {
            if (cursor.moveToNext()) {
                Pass pass = mapper.map(cursor);
                cursor.close();
                logger.d("Pass found: " + pass);
                return Observable.a(pass);
            } else {
                cursor.close();
                return Observable.a((Pass) null);
            }
        }
    }
}
