/*
 * Holds the action-mode values: how many items are selected, whether editing is offered, and the
 * delete question value.
 */
package cardlist

data class ActionModeState(
  val numOfSelectedElements: Int,
  val isEditActionAvailable: Boolean,
  val deleteQuestion: Int
)
