/*
 * Holds a string resource id with format arguments, resolved later against given Resources.
 */
package de.belnoza.widgets.hint

import android.content.res.Resources

class ArgedString(val textRes: Int, private vararg val args: String) {

    fun getString(resources: Resources): String {
        return resources.getString(textRes, *args)
    }

}
