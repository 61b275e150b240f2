/*
 * Carries the action-mode flag, edit availability and a delete-question integer together.
 */
package de.belnoza.ui.main.cardlist.presenter

data class ActionModeState(val isActive: Boolean,
                           val isEditActionAvailable: Boolean,
                           val deleteQuestion: Int)
