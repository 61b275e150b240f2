/*
 * Gives each test a group id and keeps it in SharedPreferences, so later calls return the stored
 * id. On the first call the test is looked up, checked for staleness and language, and then a
 * group is picked at random by weight and stored. -1 means no group was given; it is not stored,
 * so a later call tries again.
 */
package app.abtest

import android.content.SharedPreferences
import app.logging.Logger2
import app.rater.RatingStore
import java.util.Locale
import java.util.Random
import java.util.concurrent.TimeUnit

class AbTestManager(
	private val preferences: SharedPreferences,
	private val appLaunchCounter: RatingStore,
) : AbTestProvider {

	override val tests: ArrayList<AbTest> = AbTestConfigs.tests

	/**
	 * @param testName name of the test. Cannot be blank
	 */
	override fun assignGroup(testName: String): Int {
		check(testName.isNotBlank()) { "testName can't be blank" }

		// storeGroup writes to the same key, so both places must use the same prefix.
		val abTestKey = "abtesting_$testName"

		// Load group
		if (preferences.contains(abTestKey)) {
			// A stored group is returned even if the test's weights or checks have changed since.
			return preferences.getInt(abTestKey, 0)
		}

		// find test
		val abTest = tests.findTest(testName) ?: return -1

		if (abTest.isStale()) {
			return -1
		}
		if (!abTest.matchesLanguage()) {
			return -1
		}

		// necessary criteria passed, assign a random group
		val group = abTest.pickGroup() ?: return -1

		storeGroup(group.id, testName)

		return group.id
	}

	override fun assignAll() {
		tests.forEach { abTest ->
			if (abTest.isNewUsersOnly) {
				assignGroup(abTest.name)
			}
		}
	}

	/**
	 * True if the test is for new users only and the first launch was at least 10 minutes ago
	 */
	private fun AbTest.isStale(): Boolean {
		if (isNewUsersOnly) {
			val currentDate = System.currentTimeMillis()
			val firstLaunchDate = appLaunchCounter.firstLaunchDate
			if (firstLaunchDate != null) {
				// For example, a first launch 9 minutes ago is not stale. A null first launch date
				// is never stale.
				if (currentDate - firstLaunchDate >= TimeUnit.MINUTES.toMillis(10)) {
					return true
				}
			}
		}
		return false
	}

	private fun storeGroup(groupId: Int, testName: String) {
		check(testName.isNotBlank()) { "testName can't be blank" }
		preferences.edit().putInt("abtesting_$testName", groupId).apply()
		Logger2.d("Store group id \"%d\" for %s", groupId, testName)
	}

	private fun AbTest.matchesLanguage(): Boolean {
		if (languages == null) {
			return true
		}
		val locale = Locale.getDefault().language
		// Only the language code of the default locale is compared, ignoring case.
		return languages.any { it.equals(locale, ignoreCase = true) }
	}

	companion object {

		private fun ArrayList<AbTest>.findTest(testName: String) =
			firstOrNull { it.name == testName }

		private fun AbTest.pickGroup(): AbGroup? {
			val random = Random(System.currentTimeMillis() + name.hashCode())
			var listCounter = 0f
			var maxSum = 0f
			groups.forEach {
				maxSum += it.probability
			}
			// Draw until the value lies within the total probability
			var nextDec: Float
			do {
				// random.nextFloat() is below 1, so when the weights sum to one this loop runs
				// once.
				nextDec = random.nextFloat()
			} while (nextDec > maxSum)
			groups.forEach {
				// Both bounds are strict, so a draw of exactly 0 or exactly on a range edge
				// matches no group and gives null. For example, with weights 0.4/0.3/0.3, a draw
				// of 0.55 returns the second group.
				if (nextDec > listCounter && nextDec < listCounter + it.probability) {
					return it
				}
				listCounter += it.probability
			}
			return null
		}
	}
}
