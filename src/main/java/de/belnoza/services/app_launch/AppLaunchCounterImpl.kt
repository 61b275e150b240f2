/*
 * Keeps the app launch count and the first and last start timestamps in a private preferences
 * file, and exposes the count as a reactive stream. Constructing the class records the first-start
 * time once, and each increment call raises the count and stamps the last-start time in one edit.
 * The timestamp getters turn the missing-value default of -1 into null, and the elapsed-time
 * getters build on them.
 */
package de.belnoza.services.app_launch

import android.content.Context
import android.content.SharedPreferences
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

internal class AppLaunchCounterImpl(context: Context) : AppLaunchCounter {

    private val sharedPreferences: SharedPreferences = context
            .getSharedPreferences(PREF_KEY_APPRATER, Context.MODE_PRIVATE)

    private val rxSharedPreferences: RxSharedPreferences = RxSharedPreferences
            .create(this.sharedPreferences)

    /**
     * This block runs after both property initializers above, because Kotlin initializes in
     * declaration order and checkFirstAppLaunch needs sharedPreferences to be set.
     */
    init {
        checkFirstAppLaunch()
    }

    override fun increment(): Long {
        // The count is read, raised and written back, so a stored count of 4 yields 5, which is
        // written and returned.
        val newCount = count + 1
        sharedPreferences
                .edit()
                .putLong(PREFS_KEY_LAUNCH_COUNT, newCount)
                .putLong(PREF_KEY_DATE_LAST_APP_START, System.currentTimeMillis())
                .apply()
        return newCount
    }

    override val firstAppStartTimestamp: Long?
        get() {
            val date = sharedPreferences.getLong(PREF_KEY_DATE_FIRST_APP_START, -1)
            // A missing key returns the -1 default, and any negative value is reported as not
            // started.
            if (date < 0) {
                return null
            } else {
                return date
            }
        }

    override val millisSinceFirstAppStart: Long?
        get() {
            val firstAppStartTimestamp = this.firstAppStartTimestamp
                    ?: return null

            val sinceFirstAppStart = System.currentTimeMillis() - firstAppStartTimestamp
            // An elapsed time of zero or less, such as a start in the same millisecond or a clock
            // set back, gives null. A first start at 1000 with the clock now at 4000 gives 3000.
            if (sinceFirstAppStart > 0) {
                return sinceFirstAppStart
            } else {
                return null
            }
        }

    override val lastAppStartTimestamp: Long?
        get() {
            val date = sharedPreferences.getLong(PREF_KEY_DATE_LAST_APP_START, -1)
            if (date < 0) {
                return null
            } else {
                return date
            }
        }

    override val millisSinceLastAppStart: Long?
        get() {
            val lastAppStartTimestamp = this.lastAppStartTimestamp
                    ?: return null

            val sinceLastAppStart = System.currentTimeMillis() - lastAppStartTimestamp
            if (sinceLastAppStart > 0) {
                return sinceLastAppStart
            } else {
                return null
            }
        }

    override val count: Long
        get() = sharedPreferences.getLong(PREFS_KEY_LAUNCH_COUNT, 0)

    /**
     * Emits the current count on subscription and again after each write to the key, while LATEST
     * keeps only the newest value when the consumer lags.
     */
    override fun observeCount(): Flowable<Long> = rxSharedPreferences
            .getLong(PREFS_KEY_LAUNCH_COUNT, 0)
            .asObservable()
            .toFlowable(BackpressureStrategy.LATEST)

    private fun checkFirstAppLaunch() {
        // if there is no first app start timestamp we haven't started the app
        // before, so set the first start timestamp
        if (this.firstAppStartTimestamp == null) {
            sharedPreferences
                    .edit()
                    .putLong(PREF_KEY_DATE_FIRST_APP_START, System.currentTimeMillis())
                    .apply()
        }
    }

    companion object {
        private const val PREF_KEY_APPRATER = "apprater"
        private const val PREFS_KEY_LAUNCH_COUNT = "launch_count"
        private const val PREF_KEY_DATE_FIRST_APP_START = "date_firstlaunch"
        private const val PREF_KEY_DATE_LAST_APP_START = "date_lastlaunch"
    }

}
