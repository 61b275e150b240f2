package uiaction

import app.base.Action

/**
 * UI actions of the migration FAQ screen; the screen sends none.
 */
sealed class MigrationFaqUiAction : Action()
