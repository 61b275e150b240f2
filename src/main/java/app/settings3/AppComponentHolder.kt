package app.settings3

import core.CoreComponentImpl

/**
 * Holds the core component of the process; set by the Application in onCreate.
 */
object AppComponentHolder {
    lateinit var instance: CoreComponentImpl
}
