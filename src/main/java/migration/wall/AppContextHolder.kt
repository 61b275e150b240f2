/*
 * Keeps the Context passed at construction and exposes it unchanged through a read-only property.
 */
package migration.wall

import android.content.Context

/**
 * Holds a context.
 */
internal class AppContextHolder(context: Context)
{
  val context: Context = context
}
