/*
 * Implements ShortcutUpdater by only logging a debug message and returning a preset value, leaving
 * launcher shortcuts untouched.
 */
package app.shortcut

import h50.i0_2

/**
 * No-op implementation of the [ShortcutUpdater].
 */
class NoOpShortcutUpdater : ShortcutUpdater {
  override fun updateShortcuts2(): x40.f_2<Boolean> {
    app.logging.Logger2.d("updateShortcuts() -> no operation")
    return i0_2.b as x40.f_2<Boolean>
  }
}
