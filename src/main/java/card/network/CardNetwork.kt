/*
 * Holds four singleton network cases and three lazily built regexes, each matching a number's
 * leading digits: 4, 51 to 55 or 22 to 27, 50 or 56 to 59.
 */
package card.network

internal sealed class CardNetwork {

    object OtherNetworkA : CardNetwork()

    object OtherNetworkB : CardNetwork()

    object OtherNetworkC : CardNetwork()

    object OtherNetworkD : CardNetwork()

    companion object {
        val visaPattern = lazy { Regex("^4") }
        val mastercardPattern = lazy { Regex("^(5[1-5]|2[2-7])") }
        val maestroPattern = lazy { Regex("^(50|5[6-9])") }
    }
}
