/*
 * Gives each user one group per A/B test and keeps its id in SharedPreferences under
 * "abtesting_<name>", so later calls return the stored id. On a first lookup, getGroupId returns
 * -1 for a test missing from the list. It also returns -1 for a new-users-only test when the first
 * launch was ten or more minutes ago, and for a test whose language list excludes the device
 * language. Otherwise it draws a group by weight and stores the group's id. assignGroups runs this
 * lookup eagerly for new-users-only tests.
 */
package app.abtest

import android.content.SharedPreferences
import logging.Logger
import app.rater.RatingStore
import java.util.Locale
import java.util.Random
import java.util.concurrent.TimeUnit

class SharedPrefsAbOracle(
    private val prefs: SharedPreferences,
    private val appLaunchCounter: RatingStore,
) : AbOracle {

    private val tests: ArrayList<AbTest> = AbTests.tests

    override fun getTests(): ArrayList<AbTest> = tests

    override fun getGroupId(testName: String): Int {
        check(!testName.isBlank()) { "testName can't be blank" }

        val key = "abtesting_$testName"
        // A stored id wins over every check below, even if the test is no longer in the list; -1
        // is never stored, so those cases are checked again on each call.
        if (prefs.contains(key)) return prefs.getInt(key, 0)

        val abTest = tests.firstOrNull { it.name == testName } ?: return -1

        if (abTest.isNewUsersOnly) {
            val now = System.currentTimeMillis()
            // If fewer than 10 minutes have passed, this is a new user! An unknown first launch counts as new too.
            val isNewUser = appLaunchCounter.firstLaunchDate
                ?.let { firstTimestamp -> now - firstTimestamp < TimeUnit.MINUTES.toMillis(10) }
                    ?: true
            if (!isNewUser) return -1
        }

        val languageWhiteList = abTest.languages
        if (languageWhiteList != null) {
            val language = Locale.getDefault().language
            if (languageWhiteList.isEmpty() || languageWhiteList.none { it.equals(language, ignoreCase = true) }) {
                return -1
            }
        }

        val random = Random(System.currentTimeMillis() + abTest.name.hashCode())
        val upperBound = abTest.groups.fold(0f) { sum, abGroup -> sum + abGroup.probability }
        val randomNumber = generateSequence { random.nextFloat() }.first { it <= upperBound }

        var lowerLimit = .0f
        var group: AbGroup? = null
        for (abGroup in abTest.groups) {
            val upperLimit = lowerLimit + abGroup.probability
            // Each group owns the open interval from the previous groups' weight sum to that sum
            // plus its own weight. For weights 0.4, 0.3 and 0.3, a draw of 0.5 lies in (0.4, 0.7)
            // and picks id 1. A zero weight gives an empty interval, so that group is never
            // picked.
            if (randomNumber > lowerLimit && randomNumber < upperLimit) {
                group = abGroup
                break
            } else lowerLimit += abGroup.probability
        }

        if (group == null) return -1

        check(!testName.isBlank()) { "testName can't be blank" }
        prefs
            .edit()
            .putInt("abtesting_$testName", group.id)
            .apply()
        Logger.debug("Store group id \"%d\" for %s", group.id, testName)

        return group.id
    }

    override fun assignGroups() {
        // Only new-users-only tests are assigned here, while the first-launch window can still
        // hold; other tests get a group on their first lookup.
        tests
            .filter { it.isNewUsersOnly }
            .onEach { getGroupId(it.name) }
    }
}
