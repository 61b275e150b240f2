/*
 * Android helpers: a long toast from a string resource, starting an activity from its Kotlin class
 * via an explicit intent, and inflating a layout attached directly into the receiving view group.
 */
package de.belnoza.common.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import kotlin.reflect.KClass

fun Context.showLongToast(messageRes: Int) {
    Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show()
}

fun <T : Activity> Context.startActivity(activity: KClass<T>) {
    startActivity(Intent(this, activity.java))
}

fun ViewGroup.inflateLayoutToCustomView(layoutRes: Int) {
    LayoutInflater.from(context).inflate(layoutRes, this, true)
}
