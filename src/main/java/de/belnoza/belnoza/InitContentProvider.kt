/*
 * A content provider kept for its onCreate side effect: Android creates it at process start, after
 * Application.attachBaseContext and before Application.onCreate, so early initialization and the
 * breadcrumb log tree are in place before BelnozaApplication starts logging. It serves no data,
 * and every query, type, insert, delete and update call throws.
 */
package de.belnoza.belnoza

import android.annotation.SuppressLint
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.util.Log
import app.logging.BreadcrumbLogTree
import app.logging.Logger2
import app.startup.EarlyInitializer

class InitContentProvider : ContentProvider() {

    private val logTag = "Belnoza Init"

    @SuppressLint("LogNotTimber")
    override fun onCreate(): Boolean {
        Log.i(logTag, "Initializing ")
        val context = getContext() ?: throw NullPointerException("context is null")
        EarlyInitializer.init(context)
        // Plant the breadcrumb tree into the shared logger
        val tree: Logger2.Tree = BreadcrumbLogTree()
        if (tree === Logger2.forest) {
            throw IllegalArgumentException("Cannot plant Timber into itself.")
        }
        // trees is changed under its own lock and treeArray is rebuilt as a new array, so readers
        // of treeArray see a complete snapshot; there is no duplicate check, so each call adds
        // another tree.
        synchronized(Logger2.trees) {
            Logger2.trees.add(tree)
            Logger2.treeArray = Logger2.trees.toTypedArray()
        }
        Logger2.info("$logTag: Timber initialized")
        // Returning true tells Android the provider loaded.
        return true
    }

    /**
     * IllegalAccessException is checked in Java, but Kotlin throws it undeclared, so a caller of
     * this provider meets it only at runtime.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        throw IllegalAccessException("Operation not supported.")
    }

    override fun getType(uri: Uri): String? {
        throw IllegalAccessException("Operation not supported.")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw IllegalAccessException("Operation not supported.")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw IllegalAccessException("Operation not supported.")
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw IllegalAccessException("Operation not supported.")
    }

}
