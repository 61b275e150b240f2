/*
 * Assigns each user to one group per A/B test and remembers it in shared preferences.
 * getGroupForTest returns a stored group if there is one. Otherwise it finds the test in ABConfig,
 * applies the new-user and language filters, then rolls and stores a weighted random group.
 * NO_GROUP results are not stored, so they are worked out again on the next call.
 */
package de.belnoza.services.abtesting;

import android.content.Context;

import de.belnoza.services.app_launch.AppLaunchCounter;
import de.belnoza.util.SharedPrefHelper;

import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.DiagnosticLog;

public class ABOracleImpl implements ABOracle {


    private final Context ctx;
    private final AppLaunchCounter appLaunchCounter;
    private final ABConfig config;

    public ABOracleImpl(Context ctx, AppLaunchCounter appLaunchCounter) {
        this.ctx = ctx;
        this.appLaunchCounter = appLaunchCounter;
        config = ABConfig.getConfig();
    }

    private static String getPreferenceName(String testName) {
        return "abtesting_" + testName;
    }

    @Override
    public int getGroupForTest(String testName) {
        String prefName = getPreferenceName(testName);

        // A stored value wins over the config and the filters, including one written by
        // setGroupForTest.
        if (SharedPrefHelper.exists(prefName, ctx)) {
            return SharedPrefHelper.loadInt(prefName, ctx);
        }

        final ABTest test = getTestByName(testName, config.getTests());

        if (test != null) {

            if (test.isNewUsersOnly() && !isNewUser()) {
                return NO_GROUP;
            }

            if(!checkLanguage(test)) {
                return NO_GROUP;
            }

            final ABGroup rolledGroup = rollAndGetGroup(test);
            // A null roll result stores nothing, so the next call rolls again.
            if (rolledGroup != null) {
                SharedPrefHelper.storeInt(prefName, rolledGroup.getId(), ctx);
                DiagnosticLog.log("New group for " + testName + " : " + rolledGroup.getId());

                return rolledGroup.getId();
            }
        }

        return NO_GROUP;
    }

    /**
     * A null list means no language limit; otherwise the default locale's language must match an
     * entry ignoring case, so an empty list excludes everyone.
     */
    private boolean checkLanguage(final ABTest test) {
        if (test.getLanguages() == null) {
            return true;
        }

        final String currentLanguage = Locale.getDefault().getLanguage();
        boolean contains = false;

        for (String language : test.getLanguages()) {
            if (language.equalsIgnoreCase(currentLanguage)) {
                contains = true;
            }
        }
        return contains;
    }

    @Override
    public List<ABTest> getAllTests() {
        return config.getTests();
    }

    @Override public void setGroupForTest(String testName, int group) {
        String prefName = getPreferenceName(testName);

        SharedPrefHelper.storeInt(prefName, group, ctx);
        DiagnosticLog.log("Manually set group for " + testName + " : " + group);
    }


    /**
     * Rolls new-users-only tests while the user still counts as new, so the stored group holds
     * after the ten-minute window.
     */
    @Override public void initHoldouts() {
        // rolling for holdouts ...
        for (ABTest test : getAllTests()) {
            if (test.isNewUsersOnly()) {
                getGroupForTest(test.getName());
            }
        }
    }

    private ABGroup rollAndGetGroup(final ABTest test) {
        // Adding the hash of the test name to the time gives tests rolled in the same millisecond
        // different seeds.
        final Random random = new Random(System.currentTimeMillis() + test.getName().hashCode());

        final float sum = getSumOfProbabilities(test.getGroups());
        float roll;

        // nextFloat stays below 1, so weights summing to 1.0 accept the first roll, while smaller
        // sums reroll until the roll fits.
        do {
            roll = random.nextFloat();
        } while (roll > sum);

        return getGroupForRoll(roll, test.getGroups());
    }

    private ABGroup getGroupForRoll(final float roll, final List<ABGroup> groups) {
        float pStart = 0;

        for (ABGroup group : groups) {
            final float pEnd = pStart + group.getProbability();

            // The bounds are strict, so a roll of exactly 0 or exactly a group edge matches
            // nothing and yields null. With weights 0.4, 0.2, 0.2 and 0.2, a roll of 0.5 misses 0
            // to 0.4 and lands in 0.4 to 0.6, the second group.
            if (roll > pStart && roll < pEnd) {
                return group;
            }

            pStart = pEnd;
        }

        // could not find a group, # FAIL
        return null;
    }

    private float getSumOfProbabilities(final List<ABGroup> groups) {
        float sum = 0;

        for (ABGroup group : groups) {
            sum += group.getProbability();
        }

        return sum;
    }

    private ABTest getTestByName(final String testName, final List<ABTest> tests) {
        for (ABTest test : tests) {
            if (test.getName().equals(testName)) {
                return test;
            }
        }

        return null;
    }

    private boolean isNewUser() {
        final long now = System.currentTimeMillis();
        final Long firstStart = appLaunchCounter.getFirstAppStartTimestamp();

        // No recorded first start also counts as a new user.
        return (firstStart == null)
                || (now - firstStart) < TimeUnit.MINUTES.toMillis(10);
    }
}
