package views

import android.app.Activity
import android.view.View

/**
 * The view with the given id in the activity's window. Throws IllegalStateException while there
 * is none, e.g. before the window is created.
 */
fun requireContentView(activity: Activity, id: Int): View =
    activity.findViewById(id) ?: throw IllegalStateException("No view with id $id in ${activity.javaClass.simpleName}")
