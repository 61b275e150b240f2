package app.util

import android.util.Log
import geofence.FenceLogger

object Log2 {

    /**
     * Empty by default, so messages are dropped until loggers are assigned. Each call logs to every
     * logger in list order.
     */
    var loggers = listOf<FenceLogger>()

    fun debug(msg: String) {
        for (tree in loggers) {
            tree.log(Log.DEBUG, msg)
        }
    }

    fun verbose(msg: String) {
        for (tree in loggers) {
            tree.log(Log.VERBOSE, msg)
        }
    }

    fun error(msg: String, e: Throwable) {
        for (tree in loggers) {
            tree.log(Log.ERROR, msg, e)
        }
    }
}
