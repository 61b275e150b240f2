/*
 * Thrown when an input fits several card types. It exposes those types as a List.
 */
package payments.cards.matching

class MultipleCardTypesMatchException(matchingCardTypes: ArrayList<String>) :
    Exception("Multiple card types match the input") {
    val matchingCardTypes: List<String> = matchingCardTypes
}
