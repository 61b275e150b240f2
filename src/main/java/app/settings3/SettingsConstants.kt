/*
 * Holds a process-wide, nullable SettingsConstants instance, which stays null until assigned, plus
 * the DEFAULT constant.
 */
package app.settings3

interface SettingsConstants {

    object SettingsHolder {
        var instance: SettingsConstants? = null
    }

    companion object {
        const val DEFAULT = 0
    }

}
