package utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import kotlin.reflect.KClass

/**
 * Starts [activity] from [context] with a plain explicit intent.
 */
fun launchActivity(context: Context, activity: KClass<out Activity>) {
    context.startActivity(Intent(context, activity.java))
}
