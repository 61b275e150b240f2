/*
 * Every public method fixes one of five Log priorities and calls write, which hands the call to
 * forest. Forest then loops over treeArray and passes the call to each tree. Methods with the same
 * priority and arguments give the same output, whatever their name. Forest reads only treeArray,
 * never trees, so a tree added to the list receives nothing until the array is replaced.
 */
package app.logging

import android.util.Log
import timber.log.Timber

/**
 * The app's static logger. Every call goes through [forest] to each tree planted into [trees]
 * (InitContentProvider plants the [BreadcrumbLogTree]); with no tree planted, messages are dropped.
 * Messages with arguments are formatted like String.format; a throwable is handed to the trees.
 */
object Logger2 {

    /** A log sink that can be planted into [trees]. */
    abstract class Tree : Timber.Tree()

    /**
     * Returns the object itself, so Java callers can get Logger2 as a value through a static
     * getter.
     */
    @JvmStatic
    val tree: Logger2
        get() = this

    /**
     * The single path to forest; the spread passes the caller's arguments on as separate varargs,
     * not as one array.
     */
    private fun write(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
        forest.log(priority, t, message, *args)
    }

    @JvmStatic fun v(message: String?, vararg args: Any?) = write(Log.VERBOSE, null, message, *args)
    @JvmStatic fun verbose(message: String?, vararg args: Any?) = write(Log.VERBOSE, null, message, *args)

    @JvmStatic fun d(message: String?, vararg args: Any?) = write(Log.DEBUG, null, message, *args)
    /** A throwable alone is reported at error level. */
    @JvmStatic fun d(t: Throwable?) = write(Log.ERROR, t, null)
    @JvmStatic fun debug(message: String?, vararg args: Any?) = write(Log.DEBUG, null, message, *args)
    /**
     * These take no arguments, so Timber leaves the message unformatted and a percent sign in it
     * is logged as written.
     */
    @JvmStatic fun logD(message: String?) = write(Log.DEBUG, null, message)
    @JvmStatic fun logDebug(message: String?) = write(Log.DEBUG, null, message)
    @JvmStatic fun model(message: String?) = write(Log.DEBUG, null, message)

    @JvmStatic fun i(message: String?, vararg args: Any?) = write(Log.INFO, null, message, *args)
    @JvmStatic fun info(message: String?, vararg args: Any?) = write(Log.INFO, null, message, *args)
    @JvmStatic fun log(message: String?, vararg args: Any?) = write(Log.INFO, null, message, *args)
    /**
     * A throwable alone is logged at info level here, while d with a throwable logs at error
     * level.
     */
    @JvmStatic fun log(t: Throwable?) = write(Log.INFO, t, null)
    @JvmStatic fun logInfo(message: String?) = write(Log.INFO, null, message)
    @JvmStatic fun logMessage(message: String?) = write(Log.INFO, null, message)

    @JvmStatic fun w(message: String?, vararg args: Any?) = write(Log.WARN, null, message, *args)
    @JvmStatic fun warn(message: String?, vararg args: Any?) = write(Log.WARN, null, message, *args)
    /**
     * JvmOverloads gives Java both warn(t) and warn(t, message); without a message Timber logs the
     * throwable's stack trace alone.
     */
    @JvmStatic @JvmOverloads fun warn(t: Throwable?, message: String? = null) = write(Log.WARN, t, message)
    @JvmStatic fun warning(message: String?) = write(Log.WARN, null, message)
    @JvmStatic @JvmOverloads fun warning(t: Throwable?, message: String? = null) = write(Log.WARN, t, message)
    @JvmStatic fun logWarning(message: String?) = write(Log.WARN, null, message)

    @JvmStatic fun e(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, *args)
    @JvmStatic @JvmOverloads fun e(t: Throwable?, message: String? = null) = write(Log.ERROR, t, message)
    @JvmStatic fun error(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, *args)
    /**
     * Takes the message before the throwable, the reverse of the overload below; both log the
     * same.
     */
    @JvmStatic fun error(message: String?, throwable: Throwable?) = write(Log.ERROR, throwable, message)
    @JvmStatic @JvmOverloads fun error(e: Throwable?, message: String? = null) = write(Log.ERROR, e, message)
    @JvmStatic @JvmOverloads fun exception(t: Throwable?, message: String? = null) = write(Log.ERROR, t, message)
    @JvmStatic fun logError(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, *args)
    @JvmStatic @JvmOverloads fun logError(t: Throwable?, message: String? = null) = write(Log.ERROR, t, message)
    @JvmStatic @JvmOverloads fun logException(t: Throwable?, message: String? = null) = write(Log.ERROR, t, message)
    @JvmStatic fun logErrorWithMessage(t: Throwable?, message: String?) = write(Log.ERROR, t, message)
    @JvmStatic fun logExceptionWithContext(t: Throwable?, context: String?) = write(Log.ERROR, t, context)

    /** Non-fatal errors: logged at error level with the throwable, which the trees report on. */
    @JvmStatic @JvmOverloads fun report(t: Throwable?, message: String? = null) = write(Log.ERROR, t, message)
    /**
     * Each of these logs at error level exactly as report does with the same throwable and
     * message.
     */
    @JvmStatic fun reportError(t: Throwable?) = write(Log.ERROR, t, null)
    @JvmStatic fun reportNonFatal(t: Throwable?) = write(Log.ERROR, t, null)
    @JvmStatic fun reportWithMessage(t: Throwable?, message: String?) = write(Log.ERROR, t, message)
    @JvmStatic fun recordError(t: Throwable?) = write(Log.ERROR, t, null)
    @JvmStatic fun recordException(t: Throwable?) = write(Log.ERROR, t, null)

    /** The planted trees; replace [treeArray] together with them, under a lock on this list. */
    @JvmField
    val trees = ArrayList<Tree>()

    /**
     * Forest reads this once per loop; because it is volatile, a replaced array is seen by every
     * thread, and a loop already running keeps the array it read.
     */
    @JvmStatic
    @Volatile
    var treeArray: Array<Tree> = emptyArray()

    @JvmStatic
    val instance: Logger2
        get() = this

    /** Hands each call on to every planted tree. */
    @JvmField
    val forest: Tree = object : Tree() {
        // Each override loops over the same snapshot and keeps the priority, so every tree applies
        // its own filtering and formatting.
        override fun log(priority: Int, message: String?, vararg args: Any?) {
            for (tree in treeArray) tree.log(priority, message, *args)
        }

        override fun log(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
            for (tree in treeArray) tree.log(priority, t, message, *args)
        }

        override fun log(priority: Int, t: Throwable?) {
            for (tree in treeArray) tree.log(priority, t)
        }

        // Timber's abstract sink, reached when a Timber level method is called on forest itself;
        // the tag is dropped and each tree gets the message with no format arguments.
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            for (tree in treeArray) tree.log(priority, t, message)
        }
    }
}
