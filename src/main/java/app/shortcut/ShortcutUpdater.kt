/*
 * Declares the single operation that refreshes the app icon's launcher shortcuts.
 */
package app.shortcut

interface ShortcutUpdater {
  fun updateShortcuts2(): x40.f_2<Boolean>
}
