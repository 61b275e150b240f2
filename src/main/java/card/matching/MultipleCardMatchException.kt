/*
 * Thrown when an input matches more than one card type; lists those types.
 */
package card.matching

class MultipleCardMatchException(cardTypes: ArrayList<String>) :
    Exception("Multiple card types match the input") {
    val cardTypes: List<String> = cardTypes
}
