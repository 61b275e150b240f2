/*
 * Keeps launch statistics in a private SharedPreferences file. Construction writes the
 * first-launch time only if none is stored, and each incrementLaunchCount call raises the count
 * and stamps the last-launch time in one edit.
 */
package app.rater

import android.content.Context
import com.f2prateek.rx.preferences2.RxSharedPreferences

class SharedPrefsRatingStore(context: Context) : RatingStore {

	private val prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE)

	init {
		RxSharedPreferences.create(prefs)

		if (firstLaunchDate == null) {
			prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis()).apply()
		}
	}

	override val count: Long
		get() {
			return prefs.getLong("launch_count", 0)
		}

	override val lastLaunchDate: Long?
		get() {
			// A missing key yields the default -1, so takeIf turns an absent date into null.
			return prefs.getLong("date_lastlaunch", -1).takeIf { it >= 0 }
		}

	override val firstLaunchDate: Long?
		get() {
			return prefs.getLong("date_firstlaunch", -1).takeIf { it >= 0 }
		}

	override fun incrementLaunchCount(): Long {
		val launchCount = count + 1
		prefs.edit()
			.putLong("launch_count", launchCount)
			.putLong("date_lastlaunch", System.currentTimeMillis())
			.apply()
		return launchCount
	}

	override val timeSinceFirstLaunch: Long?
		get() = firstLaunchDate?.let { System.currentTimeMillis() - it }?.takeIf { it > 0 }

	override val timeSinceLastLaunch: Long?
		get() = lastLaunchDate?.let { System.currentTimeMillis() - it }?.takeIf { it > 0 }

}
