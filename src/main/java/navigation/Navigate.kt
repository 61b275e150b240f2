package navigation

import android.app.Activity

/** A screen or sheet a view model asks its activity to open. */
interface NavigationTarget {
    fun open(activity: Activity)
}

/** Opens [target] from this activity. */
fun Activity.navigate(target: NavigationTarget) = target.open(this)
