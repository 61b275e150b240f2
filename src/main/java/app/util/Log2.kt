package app.util

import android.util.Log
import geo.fence.LogTree

object Log2 {

    /**
     * Empty by default, so messages are dropped until trees are assigned. Each call logs to every
     * tree in list order.
     */
    var trees = listOf<LogTree>()

    fun debug(msg: String) {
        for (tree in trees) {
            tree.log(Log.DEBUG, msg)
        }
    }

    fun verbose(msg: String) {
        for (tree in trees) {
            tree.log(Log.VERBOSE, msg)
        }
    }

    fun error(msg: String, e: Throwable) {
        for (tree in trees) {
            tree.log(Log.ERROR, msg, e)
        }
    }
}
